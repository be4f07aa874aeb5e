// Stand-in for the IDE's rd/disposable bridges: a lifetime ending with a disposable, and a disposable ending with a lifetime.
@file:JvmName("DisposablesKt")
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
    val definition = LifetimeDefinition()
    if (Disposer.isDisposed(this)) { definition.terminate(); return definition }
    val child = Disposable { definition.terminate() }
    Disposer.register(this, child)
    definition.onTermination { Disposer.dispose(child) }
    return definition
}

fun Lifetime.createNestedDisposable(debugName: String = "lifetimeNestedDisposable"): Disposable {
    val disposable = Disposer.newDisposable(debugName)
    if (!onTerminationIfAlive { Disposer.dispose(disposable) }) Disposer.dispose(disposable)
    return disposable
}
