/*
 * Tracks a TURN allocation and its channel bindings by time and sends the refresh and channel-bind
 * requests that keep them. Requests are built through TurnRequestCreator, encoded with the
 * client's StunStack and sent to the server through the shared datagram socket. Each binding is
 * recorded on the TurnSocket as soon as its request is sent.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** A relayed address the TURN server allocated; it must be refreshed before [expiresAtMillis]. */
class TurnAllocation(val relayedAddress: InetSocketAddress, val lifetime: Lifetime, @Volatile var expiresAtMillis: Long) {
  /**
   * True from 60 s before expiry: with expiresAtMillis = 1_000_000 it turns true at 940_000.
   */
  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() >= expiresAtMillis - REFRESH_MARGIN_MILLIS
}

/** A channel bound to a peer; bindings last ten minutes and are renewed after half of that. */
class TurnChannelInfo(val channelNumber: Char, val peerAddress: InetSocketAddress, @Volatile var boundAtMillis: Long) {
  /**
   * Bound at 1_000_000, a channel needs refreshing from 1_300_000 on.
   */
  val isRefreshRequired: Boolean
    get() = System.currentTimeMillis() - boundAtMillis >= CHANNEL_REFRESH_MILLIS
}

/** The socket a TURN client talks through, with the channels bound on it. */
class TurnSocket(val socket: IDatagramSocketWrapper) {
  private val peersByChannel = ConcurrentHashMap<Char, TurnChannelInfo>()

  fun getPeersByChannel(): Map<Char, TurnChannelInfo> = peersByChannel

  /**
   * Binding a channel number again replaces its earlier entry.
   */
  internal fun bound(info: TurnChannelInfo) {
    peersByChannel[info.channelNumber] = info
  }
}

/** Keeps an allocation on the TURN [server] alive: refreshes it and the channel bindings through [socket]. */
class TurnClient(
  val socket: TurnSocket,
  private val server: InetSocketAddress,
  private val stunStack: StunStack,
  allocation: TurnAllocation?,
) {
  val isKeepAliveThreadRunning = AtomicBoolean(false)
  private val allocation = AtomicReference(allocation)

  fun getActiveAllocationOrNull(): TurnAllocation? = allocation.get()

  fun refreshAllocation() {
    // Throws TurnError when the client has no allocation, before anything is sent.
    val current = allocation.get() ?: throw TurnError("No allocation to refresh")
    val request = TurnRequestCreator.create("refresh") { MessageFactory.createRefreshRequest(ALLOCATION_SECONDS) }
    socket.socket.send(request.encode(stunStack), server)
    // The expiry moves forward as soon as the request is sent: now + 600 × 1000 ms, so the
    // allocation asks for a refresh again 540 s later.
    current.expiresAtMillis = System.currentTimeMillis() + ALLOCATION_SECONDS * 1000L
  }

  fun channelBind(channelNumber: Char, address: TransportAddress) {
    val request = TurnRequestCreator.create("channel bind") {
      // The id is set on the message here, so encode keeps it instead of making a new one.
      val transactionId = TransactionID.createNewTransactionID().bytes
      MessageFactory.createChannelBindRequest(channelNumber, address, transactionId).apply { transactionID = transactionId }
    }
    socket.socket.send(request.encode(stunStack), server)
    socket.bound(TurnChannelInfo(channelNumber, InetSocketAddress(address.address, address.port), System.currentTimeMillis()))
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}

private const val ALLOCATION_SECONDS = 600
private const val REFRESH_MARGIN_MILLIS = 60_000L
private const val CHANNEL_REFRESH_MILLIS = 300_000L
