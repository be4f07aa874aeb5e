package com.intellij.platform.split.connection.handshake

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.channel.socket.Frame
import com.intellij.platform.split.connection.pageload.TransportInfo
import com.intellij.platform.split.connection.state2.ConnectionState
import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import java.util.concurrent.atomic.AtomicReference

internal val LOG: Logger = Logger.getInstance(ConnectionAttempt::class.java)

/** Who holds the transport handler of a connection: nobody yet (null), a handler, or nobody any more. */
internal sealed interface HandlerSlot

internal object DisposedSlot : HandlerSlot

internal class OccupiedSlot(val handler: TransportInfo) : HandlerSlot

/** The side of a connection that a [ConnectionAttempt] sets up over a transport. */
internal interface ConnectionHost {
  /** Moves the connection to a new state. */
  interface StateMachine {
    fun transition(state: ConnectionState)
  }

  /** Where the connection's frames go. */
  interface FrameSink {
    /** Carries the connection over the transport of [handler] from now on. */
    fun serve(handler: TransportInfo)

    fun sendFrame(frame: Frame)
  }

  val name: String
  val isInitialSetup: Boolean
  val stateMachine: StateMachine
  val frameConnection: FrameSink
  val handlerSlot: AtomicReference<HandlerSlot?>
  val connected: ThreadSafeValueProperty

  suspend fun awaitState(): ConnectionState

  fun canStartLoading(state: ConnectionState): Boolean

  suspend fun prepareConnection(initialSetup: Boolean)

  suspend fun sendInitialData(initialSetup: Boolean, pendingFrames: List<Frame>)

  suspend fun awaitReady()

  suspend fun completeSetup(initialSetup: Boolean)

  fun handleFailure(error: Throwable)

  fun handleChannelClosed()
}
