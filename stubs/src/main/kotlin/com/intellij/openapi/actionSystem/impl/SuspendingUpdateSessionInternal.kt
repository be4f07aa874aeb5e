// Stand-in for the IDE's SuspendingUpdateSession internals: what an update session computed, by action and cache key.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
    /** Calls [visitor] with each cached value: the action, the cache key (presentation, children, ...) and the value. */
    fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}
