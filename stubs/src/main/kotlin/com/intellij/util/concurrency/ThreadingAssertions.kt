// Stand-in for the IDE's threading assertions.
package com.intellij.util.concurrency

import javax.swing.SwingUtilities

object ThreadingAssertions {
    @JvmStatic
    fun assertEventDispatchThread() {
        check(SwingUtilities.isEventDispatchThread()) { "must be called on the event dispatch thread" }
    }
}
