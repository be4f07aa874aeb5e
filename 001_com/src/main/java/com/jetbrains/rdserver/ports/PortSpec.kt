package com.jetbrains.rdserver.ports

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/** Which port a host listens on: [bind] opens a server socket on the first port of the spec that is free. */
sealed class PortSpec {
  protected abstract val candidates: IntRange

  fun bind(address: InetAddress?): ServerSocket {
    var failure: IOException? = null
    for (port in candidates) {
      val socket = ServerSocket()
      try {
        socket.bind(InetSocketAddress(address, port))
        return socket
      }
      catch (e: IOException) {
        socket.close()
        failure = e
      }
    }
    throw IOException("no free port in $candidates", failure)
  }
}

/** Exactly [port]. */
class FixedPortSpec(val port: Int) : PortSpec() {
  override val candidates: IntRange get() = port..port
  override fun toString(): String = port.toString()
}

/** The first free port of [range]. */
class PortRangeSpec(val range: IntRange) : PortSpec() {
  override val candidates: IntRange get() = range
  override fun toString(): String = range.toString()
}
