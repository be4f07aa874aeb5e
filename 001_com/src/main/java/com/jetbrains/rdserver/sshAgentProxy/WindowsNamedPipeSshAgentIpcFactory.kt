/*
 * Serves SSH agent clients over Windows named pipes, using Kernel32 through JNA. open only sets a
 * volatile flag. Each accept creates a fresh pipe instance under the key, blocks until a client
 * connects, and returns streams over that handle; closing the streams disconnects and closes the
 * handle. close clears the flag and connects to the pipe itself, so a blocked accept wakes up,
 * sees the cleared flag and throws. Nothing is left on disk, so cleanup does nothing.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** SSH agent endpoints as Windows named pipes, served one client at a time. */
internal class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = File(key).exists()

  /**
   * The key names a pipe in the local pipe namespace, made unique for each call by a random UUID.
   */
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = WindowsNamedPipeAgentIpc(key)
}

private class WindowsNamedPipeAgentIpc(override val key: String) : SshAgentIpc {
  @Volatile
  private var open = false

  override val isOpen: Boolean get() = open
  override val requesterProcessInfo: String? get() = null

  override fun open() {
    open = true
  }

  override fun accept(): SshAgentIpc.Streams {
    if (!open) throw ClosedChannelException()
    val kernel = Kernel32.INSTANCE
    // Unlimited instances let each accept create a new instance while earlier clients are still
    // being served. Both buffers are 64 KiB.
    val pipe = kernel.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
                                      WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                      WinBase.PIPE_UNLIMITED_INSTANCES, BUFFER, BUFFER, 0, null)
    if (WinBase.INVALID_HANDLE_VALUE == pipe) throw IOException("cannot create pipe $key: ${kernel.GetLastError()}")
    // The flag is checked again after each step that can block or take time. An accept racing with
    // close therefore releases its handle and throws ClosedChannelException instead of handing out
    // a pipe.
    if (!open) {
      kernel.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    // ERROR_PIPE_CONNECTED means a client connected between CreateNamedPipe and ConnectNamedPipe,
    // so it counts as success.
    if (!kernel.ConnectNamedPipe(pipe, null) && kernel.GetLastError() != WinError.ERROR_PIPE_CONNECTED) {
      kernel.CloseHandle(pipe)
      throw IOException("cannot connect pipe $key: ${kernel.GetLastError()}")
    }
    if (!open) {
      kernel.DisconnectNamedPipe(pipe)
      kernel.CloseHandle(pipe)
      throw ClosedChannelException()
    }
    return SshAgentIpc.Streams(PipeInput(pipe), PipeOutput(pipe)) {
      kernel.DisconnectNamedPipe(pipe)
      kernel.CloseHandle(pipe)
    }
  }

  override fun close() {
    open = false
    val kernel = Kernel32.INSTANCE
    // Opening the pipe as a client completes any ConnectNamedPipe that another thread is blocked
    // in. The handle is closed at once, and a failure (no instance waiting) is ignored.
    val client = kernel.CreateFile(key, WinNT.GENERIC_READ or WinNT.GENERIC_WRITE, 0, null, WinNT.OPEN_EXISTING, 0, null)
    if (WinBase.INVALID_HANDLE_VALUE != client) kernel.CloseHandle(client)
  }

  override fun cleanup() {}

  private class PipeInput(private val pipe: WinNT.HANDLE) : InputStream() {
    override fun read(): Int {
      val one = ByteArray(1)
      return if (read(one, 0, 1) <= 0) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      val buffer = ByteArray(len)
      val read = IntByReference()
      // ReadFile fills a temporary array from index 0, which is then copied to off. A failed call,
      // or zero bytes read, is reported as end of stream (-1).
      if (!Kernel32.INSTANCE.ReadFile(pipe, buffer, len, read, null)) return -1
      System.arraycopy(buffer, 0, b, off, read.value)
      return if (read.value == 0) -1 else read.value
    }
  }

  private class PipeOutput(private val pipe: WinNT.HANDLE) : OutputStream() {
    override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)

    override fun write(b: ByteArray, off: Int, len: Int) {
      val written = IntByReference()
      // Copies the slice off until off+len, so WriteFile, which writes from the start of the
      // array, sends only those bytes.
      if (!Kernel32.INSTANCE.WriteFile(pipe, b.copyOfRange(off, off + len), len, written, null)) throw IOException("pipe write failed")
    }
  }

  companion object {
    private const val BUFFER = 64 * 1024
  }
}
