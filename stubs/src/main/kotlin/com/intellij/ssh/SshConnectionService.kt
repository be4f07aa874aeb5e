// Stand-in for the IDE's SshConnectionService: finds the user's running SSH agent (the UNIX socket in SSH_AUTH_SOCK).
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** The agent connector and a description of where it was found, or null when no agent runs. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    val socket = System.getenv("SSH_AUTH_SOCK")?.takeIf { it.isNotBlank() }?.let { Path.of(it) }
    if (socket == null || !Files.exists(socket)) null else Pair(UnixSocketConnector(socket), "SSH_AUTH_SOCK=$socket")
  }

  /** Sends one agent request over a fresh connection to the socket; the answer's body is left in the buffer, read from its start. */
  private class UnixSocketConnector(private val socket: Path) : Connector {
    override fun getName(): String = "unix-socket"
    override fun isAvailable(): Boolean = Files.exists(socket)

    override fun query(buffer: Buffer) {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val header = ByteBuffer.allocate(4)
        while (header.hasRemaining()) if (channel.read(header) < 0) throw java.io.EOFException()
        val length = header.getInt(0)
        buffer.rewind()
        buffer.checkFreeSize(length)
        val body = ByteBuffer.wrap(buffer.buffer, 0, length)
        while (body.hasRemaining()) if (channel.read(body) < 0) throw java.io.EOFException()
      }
    }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic
    fun getInstance(): SshConnectionService = instance
  }
}
