/*
 * Checks how far the connection flow, the link loop, the connection manager and the causality
 * interceptor get before a class fails to initialise, and that an unanswered host gives a retry
 * rather than a failure. A job that reaches such a class throws a LinkageError, the common parent
 * of ExceptionInInitializerError and NoClassDefFoundError, so assertThrows<LinkageError> accepts
 * either. Sockets are bound to the loopback address with port 0, so the system picks a free port
 * and no test depends on a fixed one.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
import com.intellij.platform.split.connection.I.SessionDescriptor
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connect.ConnectionFailure
import com.jetbrains.thinclient.connect.ConnectionRetry
import com.jetbrains.thinclient.connection.status.diagnostics.DiagnosticsService
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import com.jetbrains.thinclient.link.LinkConnectionLoop
import fleet.rpc.core.RpcMessage
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/** The connection jobs run up to their emptied string tables (class initialisation fails there). */
class ConnectionJobsTest {
  /**
   * Builds a tcp link to localhost; the second test also uses it to match the text in the
   * diagnostics report.
   */
  private fun link(port: Int) = URI("tcp://localhost:$port")

  @Test
  fun `a reachable link gets as far as the connector, which stops at its string table`() {
    // A listening socket with backlog 1 makes the port reachable while connect runs. The socket
    // closes when use ends.
    ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { host ->
      assertThrows<LinkageError> { runBlocking { ConnectionFlowService.connect(ConnectionFlowArguments("ann", link(host.localPort))) } }
    }
  }

  @Test
  fun `a host that does not answer is retried later and reported, a link without port fails`() {
    // The socket is closed as soon as its port is read, which leaves a port that nothing listens
    // on.
    val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

    // An unanswered host gives the ConnectionRetry object, not an exception, and the diagnostics
    // report text then contains the link.
    assertEquals(ConnectionRetry, runBlocking { ConnectionFlowService.connect(ConnectionFlowArguments("ann", link(port))) })
    assertTrue(DiagnosticsService.getInstance().getReporter().report().contains(link(port).toString()))
    // Without a port, the link gives a ConnectionFailure instead of a retry.
    assertTrue(runBlocking { ConnectionFlowService.connect(ConnectionFlowArguments("ann", URI("tcp://localhost"))) } is ConnectionFailure)
  }

  @Test
  fun `the link loop stops at the connection tracker's string table`() {
    // The loop gets its own scope on Dispatchers.Default; the failure comes from run, not from
    // building the loop.
    val loop = LinkConnectionLoop("ann", CoroutineScope(Dispatchers.Default))
    assertThrows<LinkageError> { runBlocking { loop.run() } }
  }

  @Test
  fun `the connection manager, and the watcher it owns, stop at the manager's string table`() {
    // The handle is built only from plain values, so the LinkageError can only come from the
    // ConnectionManager constructor itself.
    val handle = ConnectionHandle(LifetimeDefinition(), ClientTransport("wire", "ann", ClientId("guest-1")),
                                  SessionDescriptor("project", "session", "TCP"), PingTracker(), ConnectionHandle.State("project", true))
    assertThrows<LinkageError> { ConnectionManager(handle) }
  }

  @Test
  fun `the causality interceptor stops at its string table`() {
    val request = RpcMessage.CallRequest("service", "method", null, emptyMap())
    // The interceptor is called as a suspend function inside runBlocking, and the failure surfaces
    // from that call.
    assertThrows<LinkageError> { runBlocking { ClientCausalityRequestInterceptor.interceptCallRequest(request) } }
  }
}
