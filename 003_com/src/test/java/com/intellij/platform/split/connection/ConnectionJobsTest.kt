/*
 * Checks, one job per test, that constructing or starting each connection component throws
 * ExceptionInInitializerError caused by a StringIndexOutOfBoundsException, and that the failure
 * comes before the component touches its collaborators. Each test builds real loopback sockets, a
 * recording host or an answering STUN responder, then asserts that nothing was called, sent or
 * closed. Everything a test opens is registered on one lifetime that is terminated after each
 * test.
 */
package com.intellij.platform.split.connection

import com.intellij.platform.split.connection.channel.FrameConnection
import com.intellij.platform.split.connection.channel.QueuedWriteChannel
import com.intellij.platform.split.connection.channel.socket.Frame
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetTab
import com.intellij.platform.split.connection.handshake.ConnectionAttempt
import com.intellij.platform.split.connection.handshake.ConnectionHost
import com.intellij.platform.split.connection.handshake.HandlerSlot
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.network.turn.TurnAllocation
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.TurnClientKeepAlive
import com.intellij.platform.split.connection.network.turn.TurnSocket
import com.intellij.platform.split.connection.pageload.DefaultTransportCreatorRegistry
import com.intellij.platform.split.connection.pageload.TransportInfo
import com.intellij.platform.split.connection.socket.SocketChannelConnection
import com.intellij.platform.split.connection.state.ConnectionStateMachine
import com.intellij.platform.split.connection.state2.ConnectionState
import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.ice4j.TransportAddress
import org.ice4j.Transport
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * The connection jobs of this part each reach a class whose string table is built from an empty literal (the table is not
 * in the source): they are created the way their callers create them and stop there, at the class's initialisation.
 * Each class is initialised once in a test run, so each is reached by one test only.
 */
class ConnectionJobsTest {
  /**
   * Owns every socket and thread the tests open; it is terminated after each test.
   */
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()

  @AfterEach
  fun terminate() = lifetime.terminate()

  /**
   * Passes only when the job throws ExceptionInInitializerError and a
   * StringIndexOutOfBoundsException appears somewhere in its cause chain.
   */
  private fun assertStopsAtStringTable(job: () -> Unit) {
    val error = assertThrows<Throwable>(job)
    assertInstanceOf(ExceptionInInitializerError::class.java, error)
    // Walks the cause chain from the error itself until a cause is null.
    val cause = generateSequence(error) { it.cause }.firstOrNull { it is StringIndexOutOfBoundsException }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, cause, "stops at the string table: $error")
  }

  /** A loopback socket pair: the connected client end and the accepted server end. */
  private fun socketPair(): Pair<SocketChannel, SocketChannel> {
    // Port 0 lets the system pick a free loopback port.
    val server = ServerSocketChannel.open().bind(InetSocketAddress(loopback, 0))
    val client = SocketChannel.open(server.localAddress)
    val accepted = server.accept()
    // The listening socket is no longer needed once its one connection is accepted; the pair
    // itself stays open until the lifetime ends.
    server.close()
    lifetime.onTermination { client.close(); accepted.close() }
    return client to accepted
  }

  /**
   * The wrapper starts its reader thread and closes the socket when the test lifetime ends.
   */
  private fun udpSocket(): DatagramSocketWrapper = DatagramSocketWrapper(lifetime, DatagramSocket(InetSocketAddress(loopback, 0)))

  @Test
  fun `the transport registry stops at its table before a creator is registered or asked for`() {
    // Fails while the registry is being constructed, so no creator is added or started.
    assertStopsAtStringTable { DefaultTransportCreatorRegistry(lifetime) }
    // the page-load step of the registry's start has a table of its own
    assertStopsAtStringTable { Class.forName("com.intellij.platform.split.connection.pageload.PageLoadLambda") }
  }

  @Test
  fun `a socket connection carrying frames stops at the tables of the connection, the frame connection and the write queue`() {
    // Both ends are opened first so the test can check afterwards that the failed constructors did
    // not close them.
    val (client, accepted) = socketPair()
    assertStopsAtStringTable { SocketChannelConnection(lifetime, "client", client) }
    // ConnectionCloser closes a FrameConnection, which cannot be made
    assertStopsAtStringTable { FrameConnection(lifetime, "client", client) }
    assertStopsAtStringTable { QueuedWriteChannel(lifetime, "server", accepted, 10.milliseconds) }
    assertTrue(client.isOpen && accepted.isOpen)
  }

  @Test
  fun `the connection state property stops at its table`() {
    assertStopsAtStringTable { ThreadSafeValueProperty() }
  }

  @Test
  fun `a connection attempt stops at its table before it asks its host anything`() {
    // Records every host member the attempt reaches; reads of handlerSlot are not recorded, while
    // connected and awaitState throw IllegalStateException, which would fail the assertion's type
    // check.
    val calls = ArrayList<String>()
    val host = object : ConnectionHost {
      override val name get() = "host".also { calls += it }
      override val isInitialSetup get() = true.also { calls += "isInitialSetup" }
      override val stateMachine get() = object : ConnectionHost.StateMachine {
        override fun transition(state: ConnectionState) { calls += "transition $state" }
      }
      override val frameConnection get() = object : ConnectionHost.FrameSink {
        override fun serve(handler: TransportInfo) { calls += "serve" }
        override fun sendFrame(frame: Frame) { calls += "send $frame" }
      }
      override val handlerSlot = AtomicReference<HandlerSlot?>()
      override val connected get() = error("not asked")
      override suspend fun awaitState(): ConnectionState = error("not asked")
      override fun canStartLoading(state: ConnectionState) = true.also { calls += "canStartLoading" }
      override suspend fun prepareConnection(initialSetup: Boolean) { calls += "prepare" }
      override suspend fun sendInitialData(initialSetup: Boolean, pendingFrames: List<Frame>) { calls += "initialData" }
      override suspend fun awaitReady() { calls += "ready" }
      override suspend fun completeSetup(initialSetup: Boolean) { calls += "complete" }
      override fun handleFailure(error: Throwable) { calls += "failure" }
      override fun handleChannelClosed() { calls += "closed" }
    }
    val (client, _) = socketPair()
    // Its channel, frameType and lookup throw if called, so reaching them would also show up as
    // the wrong exception.
    val transport = object : TransportInfo("socket", client) {
      override fun channel() = error("not asked")
      override fun frameType() = error("not asked")
      override val lookup get() = error("not asked")
    }
    assertStopsAtStringTable { runBlocking { ConnectionAttempt(host, transport).run() } }
    // An empty list means the attempt failed before reading the host's name, flags or state
    // machine.
    assertTrue(calls.isEmpty(), "the host was asked: $calls")
  }

  @Test
  fun `a connection state machine stops at its table when it is made`() {
    // Cancelled in the finally block so anything the state machine may have launched does not
    // outlive the test.
    val scope = CoroutineScope(Dispatchers.Default)
    val applied = ArrayList<ConnectionStateKind>()
    try {
      assertStopsAtStringTable {
        object : ConnectionStateMachine(scope) {
          override val tag = "test"
          override suspend fun terminate(exitCode: Int, message: String?) = Unit
          override suspend fun applyState(state: ConnectionStateKind) { applied += state }
        }
      }
      // No state was applied before the construction failed.
      assertTrue(applied.isEmpty())
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun `the TURN keep-alive of a client stops at its table`() {
    val socket = udpSocket()
    val server = udpSocket()
    // Expiry is set to now, so isRefreshRequired is already true: now is past now minus 60_000.
    val allocation = TurnAllocation(InetSocketAddress(loopback, 40000), lifetime, System.currentTimeMillis())
    // The server wrapper is bound, so its local address is not null.
    val client = TurnClient(TurnSocket(socket), server.localAddress!!, StunStack(), allocation)
    assertStopsAtStringTable { TurnClientKeepAlive(client, lifetime, 10.milliseconds) }
    // The keep-alive never reached the point of marking its thread as running.
    assertTrue(!client.isKeepAliveThreadRunning.get())
  }

  @Test
  fun `STUN discovery against a local ice4j responder stops at the connector's table, before it sends a request`() {
    val responder = DatagramSocket(InetSocketAddress(loopback, 0))
    val requests = ArrayList<Message>()
    val stunStack = StunStack()
    // Answers each request with a binding response that carries the request's transaction id and
    // names the sender's address; closing the socket makes receive throw, which runCatching
    // swallows to end the thread.
    val answering = thread(isDaemon = true) {
      val packet = DatagramPacket(ByteArray(1500), 1500)
      runCatching {
        while (true) {
          responder.receive(packet)
          val request = Message.decode(packet.data, 0, packet.length)
          requests += request
          val from = TransportAddress(packet.address, packet.port, Transport.UDP)
          val response = MessageFactory.createBindingResponse(MessageFactory.createBindingRequest(), from)
          response.transactionID = request.transactionID
          val bytes = response.encode(stunStack)
          responder.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
        }
      }
    }
    // Closes the responder before joining, so the blocked receive returns and the thread can end.
    lifetime.onTermination { responder.close(); answering.join(1000) }
    // responder.localPort is the port the system picked, so the URL points at this responder.
    val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, loopback.hostAddress, responder.localPort)
    assertStopsAtStringTable { runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(url), udpSocket(), Duration.ofSeconds(1)) } }
    // No request reached the responder, so the connector failed before sending.
    assertTrue(requests.isEmpty())
  }

  @Test
  fun `a QUIC client stream transport to a local peer stops at its table`() {
    val peer = udpSocket()
    // The peer wrapper only gives a bound address to aim at; nothing is registered to read from
    // it.
    assertStopsAtStringTable { QuicClientStreamTransport(lifetime, udpSocket(), peer.localAddress!!, "localhost", Duration.ofSeconds(1)) }
  }

  @Test
  fun `the connection settings tab stops at its table when a side's tab is made`() {
    // Records any drop call made while the tab is being built.
    val dropped = ArrayList<String>()
    assertStopsAtStringTable {
      object : ConnectionConfigInternalWidgetTab() {
        override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = error("not asked")
        override fun dropTransport(project: Project) { dropped += "transport" }
        override fun dropWire(project: Project) { dropped += "wire" }
      }
    }
    // Neither drop method ran before the tab's construction failed.
    assertTrue(dropped.isEmpty())
  }
}
