// Stand-in for rd's CodeWithMeLifecycleUsagesCollector: the session's connection events, logged as statistics events.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger

/**
 * In this stub each event is only written to the IDE log through Logger.info, whereas the
 * platform's usage collectors record them in the statistics event log.
 */
object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)

    fun onConnectionFailed(sessionId: String, pingDirect: Int, pingUiThread: Int) =
      LOG.info("connection.failed session=$sessionId ping=$pingDirect/$pingUiThread")

    fun onReconnectionSucceeded(projectId: String, isClient: Boolean, sessionId: String, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long, transport: String, flowType: String?) =
      LOG.info("reconnection.succeeded project=$projectId client=$isClient session=$sessionId ping=$pingDirect/$pingUiThread " +
               "duration=$durationMs transport=$transport flow=$flowType")

    fun onReconnectionFailed(projectId: String, isClient: Boolean, isGuest: Boolean, pingDirect: Int, pingUiThread: Int) =
      LOG.info("reconnection.failed project=$projectId client=$isClient guest=$isGuest ping=$pingDirect/$pingUiThread")
  }
}
