// Stand-in for rd's DynamicActionsIdHolder: ids given to actions that are not registered, one per action.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

class DynamicActionsIdHolder {
    private val ids = Collections.synchronizedMap(WeakHashMap<AnAction, String>())
    private val counter = AtomicInteger()

    fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic:${counter.incrementAndGet()}" }
}
