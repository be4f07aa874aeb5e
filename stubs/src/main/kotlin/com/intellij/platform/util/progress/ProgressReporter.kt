// Stand-in for the IDE's ProgressReporter: counts the steps of a task done so far.
package com.intellij.platform.util.progress

import java.util.concurrent.atomic.AtomicInteger

class ProgressReporter(val size: Int) {
    private val done = AtomicInteger()
    val completed: Int get() = done.get()

    /** Runs one step of the task and counts it done. */
    suspend fun <T> itemStep(text: String? = null, action: suspend () -> T): T = try { action() } finally { done.incrementAndGet() }
}
