package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket

/** Opens the socket a wire runs over; it is closed when the transport's lifetime ends. */
internal object TransportConnector {
  fun createWire(lifetime: Lifetime, info: ConnectionInfo, proxy: Proxy?): Connection {
    val socket = Socket(proxy ?: Proxy.NO_PROXY)
    lifetime.onTermination { socket.close() }
    socket.connect(InetSocketAddress(info.uri.host, info.uri.port))
    return Connection(socket)
  }

  class Connection(private val socket: Socket) {
    fun s(): Socket = socket
  }
}
