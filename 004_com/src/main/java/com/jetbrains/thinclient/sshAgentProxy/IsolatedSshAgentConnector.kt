/*
 * Runs a private ssh-agent and talks to it as a jsch agent-proxy connector: first use of the
 * socket starts the agent and waits for its socket file, query sends one request and reads the
 * length-prefixed reply into the caller's buffer, and addSshKey and clearKeys load or drop keys
 * there. Because the socket is lazy, isAvailable itself starts the agent and throws if it does not
 * come up.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An SSH agent of its own (started from the ssh-agent in [binariesDirectory] on a private socket), holding only the keys added
 * to it, so the backend can use one key file and no other key of the user.
 */
internal class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  /** Environment that keeps ssh-add from prompting on a terminal. */
  class AskPassSupport(val environment: Map<String, String>)

  /**
   * Kotlin's default lazy is synchronized, so concurrent first callers start only one agent.
   */
  private val socket: Path by lazy { startAgent() }

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val header = ByteBuffer.allocate(4)
        // The reply starts with a four-byte big-endian length; reads loop because one read may
        // return fewer bytes, and end of stream before all bytes arrive throws.
        while (header.hasRemaining()) if (channel.read(header) < 0) throw AgentProxyException("the isolated agent closed the connection")
        val length = header.getInt(0)
        buffer.rewind()
        buffer.checkFreeSize(length)
        val body = ByteBuffer.wrap(buffer.buffer, 0, length)
        while (body.hasRemaining()) if (channel.read(body) < 0) throw AgentProxyException("the isolated agent closed the connection")
      }
    }
    catch (e: java.io.IOException) {
      // Socket errors surface as AgentProxyException, the type the proxy's callers expect.
      throw AgentProxyException(e.toString())
    }
  }

  fun clearKeys() {
    AgentProxy(this).removeAllIdentities()
  }

  fun addSshKey(keyFile: File) {
    val process = ProcessBuilder(binariesDirectory().resolve("ssh-add").path, keyFile.path)
      .also { it.environment().putAll(askPass.environment); it.environment()["SSH_AUTH_SOCK"] = socket.toString() }
      .redirectErrorStream(true)
      .start()
    val output = process.inputStream.bufferedReader().readText()
    // Output is read to its end before waiting, so ssh-add cannot block on a full pipe; a 30
    // second timeout or a nonzero exit throws with its merged output.
    if (!process.waitFor(30, TimeUnit.SECONDS) || process.exitValue() != 0) {
      throw IllegalStateException("ssh-add failed for $keyFile: ${output.trim()}")
    }
  }

  private fun startAgent(): Path {
    val dir = Files.createTempDirectory("isolated-ssh-agent")
    val socket = dir.resolve("agent.sock")
    // -D keeps the agent in the foreground so this process is the agent itself, and -a puts its
    // socket in a fresh temporary directory.
    val process = ProcessBuilder(binariesDirectory().resolve("ssh-agent").path, "-D", "-a", socket.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    // Polls every 20 ms for up to 10 seconds; the agent exiting first or the deadline passing
    // throws.
    while (!Files.exists(socket)) {
      if (!process.isAlive || System.nanoTime() > deadline) throw IllegalStateException("the isolated ssh-agent did not start")
      Thread.sleep(20)
    }
    return socket
  }

  companion object {
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport(mapOf("SSH_ASKPASS_REQUIRE" to "never", "DISPLAY" to ""))

    fun createConnector(askPass: AskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}
