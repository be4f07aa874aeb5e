// Stand-in for the IDE's Cancellation: marks a section of code as not cancellable for the current thread.
package com.intellij.openapi.progress

import com.intellij.openapi.application.AccessToken

object Cancellation {
    private val nonCancelable = ThreadLocal.withInitial { 0 }

    @JvmStatic val isInNonCancelableSection: Boolean get() = nonCancelable.get() > 0

    @JvmStatic
    fun withNonCancelableSection(): AccessToken {
        nonCancelable.set(nonCancelable.get() + 1)
        return object : AccessToken() {
            override fun finish() { nonCancelable.set(nonCancelable.get() - 1) }
        }
    }
}
