// Stand-in for the rd platform's ThreadUtil: ends a worker thread, first waiting for it, then interrupting it.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
    fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 1000) {
        if (thread == Thread.currentThread()) return
        thread.join(timeoutMillis)
        if (thread.isAlive) {
            thread.interrupt()
            thread.join(timeoutMillis)
        }
    }
}
