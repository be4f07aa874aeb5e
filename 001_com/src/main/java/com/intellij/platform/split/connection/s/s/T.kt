package com.intellij.platform.split.connection.s.s

import com.intellij.platform.split.connection.s.I.s.D
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Socket
import kotlinx.coroutines.CompletableDeferred

/** A client's attempt to connect to this host. */
class T {
  /** The request that starts an attempt: the name of the client's session. */
  class I(val sessionName: String)

  /** An attempt that got through: it lives until [close] tells why it ended. */
  class m(val sessionName: String) {
    private val end = CompletableDeferred<D>()

    /** The connection's life: [Life.I] waits for its end. */
    fun s(): Life = Life { end.await() }

    fun close(reason: D) {
      end.complete(reason)
    }
  }

  /** Waits for the end of a connection. */
  class Life(private val awaitEnd: suspend () -> D) {
    suspend fun I(): D = awaitEnd()
  }

  /** Makes wires over an opened socket; a wire is closed when its lifetime ends. */
  class q(private val lifetime: Lifetime) {
    private var socket: Socket? = null

    fun s(endpoints: Socket) {
      socket = endpoints
      lifetime.onTermination { endpoints.close() }
    }

    fun s(wireLifetime: Lifetime): Wire {
      val wire = Wire(socket ?: throw IllegalStateException("no socket to make a wire on"))
      wireLifetime.onTermination { wire.s().D() }
      return wire
    }

    /** A line-based wire over a socket. */
    class Wire(private val socket: Socket) {
      private val channel = Channel(socket)

      fun getName(): String = "${socket.localSocketAddress}->${socket.remoteSocketAddress}"

      fun s(): Channel = channel
    }

    class Channel(private val socket: Socket) {
      private val reader by lazy { BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8)) }

      fun writeLine(line: String) {
        socket.getOutputStream().write((line + "\n").toByteArray(Charsets.UTF_8))
        socket.getOutputStream().flush()
      }

      fun readLine(): String? = reader.readLine()

      /** Disconnects. */
      fun D() = socket.close()
    }
  }
}
