/*
 * Link requests arrive on a shared flow, and run handles them with a single collector. That
 * collector is given two initially empty references, this loop and the scope, so its state carries
 * over from one request to the next. terminate cancels the scope.
 */
package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connect.ThinClientConnector
import com.jetbrains.thinclient.connection.ConnectionInfo
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** Connects to each link it is sent, one connection at a time, until it is terminated. */
internal class LinkConnectionLoop(val userName: String, private val scope: CoroutineScope) {
  /**
   * The flow keeps no replay, so requests emitted while nothing collects are lost. The 16 extra
   * slots only let emitters run ahead of a slow collector.
   */
  val requests = MutableSharedFlow<LinkRequest>(extraBufferCapacity = 16)

  /** Handles the requests until the loop is terminated. */
  suspend fun run() {
    requests.collect(ConnectionTrackerCollector(Ref.ObjectRef(), Ref.ObjectRef(), this, scope))
  }

  fun terminate() = scope.cancel()

  suspend fun trackConnection(connection: MutableStateFlow<ConnectionInfo>, connector: ThinClientConnector) {
    // The flow's current link scheme is recorded before connecting, so it reflects the link this
    // connection starts with.
    remDevLinkFlowType = connection.value.uri.scheme
    connector.connectWith(connection, userName)
  }

  object Disconnect : LinkRequest

  class NewConnection(val url: URI) : LinkRequest

  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionInfo>, val job: Job)

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}
