// Stand-in for the rd platform's lifetime of a project or other disposable: it ends when the disposable is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val lifetimes = WeakHashMap<Disposable, LifetimeDefinition>()

val Disposable.lifetime: Lifetime
    get() = synchronized(lifetimes) {
        lifetimes.getOrPut(this) {
            LifetimeDefinition().also { def -> Disposer.register(this, Disposable { def.terminate() }) }
        }
    }
