// Stand-in for the IDE's Application: the host's services, message bus and UI thread.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.ComponentManager
import java.util.concurrent.Future

interface Application : ComponentManager, Disposable {
    fun invokeLater(runnable: Runnable)
    fun invokeLater(runnable: Runnable, state: ModalityState) = invokeLater(runnable)
    fun invokeAndWait(runnable: Runnable)
    fun executeOnPooledThread(runnable: Runnable): Future<*>
    val isDispatchThread: Boolean
    fun assertIsDispatchThread() = check(isDispatchThread) { "must be called on the UI thread" }
    val isUnitTestMode: Boolean get() = false
    val isHeadlessEnvironment: Boolean get() = java.awt.GraphicsEnvironment.isHeadless()
    override fun dispose() {}
    /** Ends the application: the host disposes it (a stand-in does not stop the JVM). */
    fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) = dispose()
}
