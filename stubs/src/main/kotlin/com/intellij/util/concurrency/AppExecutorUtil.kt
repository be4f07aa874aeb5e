// Stand-in for the IDE's AppExecutorUtil: the shared pooled executor.
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
    /**
     * Both getters share four fixed daemon threads, where the IDE's pool grows as needed.
     */
    private val pool: ScheduledExecutorService = Executors.newScheduledThreadPool(4) { r -> Thread(r, "ApplicationImpl pooled thread").apply { isDaemon = true } }

    @JvmStatic fun getAppExecutorService(): ExecutorService = pool
    @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = pool
}
