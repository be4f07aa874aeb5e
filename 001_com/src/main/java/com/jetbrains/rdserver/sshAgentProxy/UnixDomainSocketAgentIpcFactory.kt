/*
 * Serves SSH agent clients over a Unix domain socket file. The factory's key is a socket path
 * inside a fresh temporary directory, and each IPC binds a server channel at that path. Callers
 * must open before they accept. accept blocks until a client connects, then wraps that connection
 * as a pair of streams whose close closes the connection.
 */
package com.jetbrains.rdserver.sshAgentProxy

import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.attribute.PosixFilePermissions
import java.util.UUID

/** SSH agent sockets as Unix domain socket files in a private temporary directory. */
internal class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String {
    // The rwx------ permission keeps other users out of the socket's directory. Each call makes a
    // new directory, giving a key shaped like <tmp>/ssh-agent123/agent.1a2b3c4d.
    val dir = Files.createTempDirectory("ssh-agent", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------")))
    return dir.resolve("agent.${UUID.randomUUID().toString().take(8)}").toString()
  }

  override fun create(key: String): SshAgentIpc = UnixDomainSocketAgentIpc(key)
}

private class UnixDomainSocketAgentIpc(override val key: String) : SshAgentIpc {
  private var server: ServerSocketChannel? = null

  override val isOpen: Boolean get() = server?.isOpen == true
  override val requesterProcessInfo: String? get() = null

  override fun open() {
    server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
  }

  override fun accept(): SshAgentIpc.Streams {
    // Calling accept before open fails here with IllegalStateException.
    val channel = checkNotNull(server) { "the agent socket is not open" }.accept()
    return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel)) { channel.close() }
  }

  override fun close() {
    server?.close()
  }

  override fun cleanup() {
    val path = Path.of(key)
    Files.deleteIfExists(path)
    // The directory is removed only when its name matches what generateKey creates.
    // Files.deleteIfExists throws if the directory still holds other files.
    path.parent?.let { dir -> if (dir.fileName.toString().startsWith("ssh-agent")) Files.deleteIfExists(dir) }
  }
}
