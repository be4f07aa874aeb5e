/*
 * Shares one UDP socket among listeners: a daemon thread receives each datagram and passes its
 * bytes to the handlers registered for the sender's address or, when there are none, to every
 * catch-all handler. Handlers run on that thread and are removed when their own lifetime ends.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Reads the datagrams of [socket] on a thread of its own while [lifetime] lives, and closes the socket when it ends. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val byAddress = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as? InetSocketAddress

  init {
    val reader = thread(isDaemon = true, name = "datagram reader " + socket.localSocketAddress) {
      val buffer = ByteArray(65536)
      try {
        while (!socket.isClosed) {
          val packet = DatagramPacket(buffer, buffer.size)
          socket.receive(packet)
          val from = packet.socketAddress as InetSocketAddress
          // The receive buffer is reused on the next pass, so handlers get a copy of just this
          // datagram's bytes.
          val data = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
          val handlers = byAddress[from]
          if (handlers.isNullOrEmpty()) remaining.forEach { it(from, data) } else handlers.forEach { it(data) }
        }
      }
      catch (e: SocketException) {
        logger.debug("Datagram socket closed: ${e.message}")
      }
    }
    // Closing the socket makes the blocked receive throw SocketException, which ends the loop; the
    // join waits at most one second.
    lifetime.onTermination {
      socket.close()
      reader.join(1000)
    }
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    // An emptied list stays in the map; the reader treats it as no listener and falls back to the
    // catch-all handlers.
    val handlers = byAddress.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining.add(handler)
    lifetime.onTermination { remaining.remove(handler) }
  }

  override fun send(data: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(data, data.size, address))
  }

  private companion object {
    private val logger = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
