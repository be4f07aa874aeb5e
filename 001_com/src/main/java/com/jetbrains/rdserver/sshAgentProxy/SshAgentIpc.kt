package com.jetbrains.rdserver.sshAgentProxy

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

/** Where the backend's SSH agent listens for local clients: a socket file or a named pipe, known by [key]. */
internal interface SshAgentIpc : Closeable {
  val key: String
  val isOpen: Boolean

  /** Who connected last, when the channel can tell; null otherwise. */
  val requesterProcessInfo: String?

  fun open()

  /** Waits for the next local client. */
  fun accept(): Streams

  /** Removes what [open] left behind (such as the socket file). */
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val onClose: () -> Unit) : Closeable {
    override fun close() = onClose()
  }
}

internal interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}
