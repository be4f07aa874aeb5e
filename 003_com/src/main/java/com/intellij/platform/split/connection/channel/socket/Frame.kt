package com.intellij.platform.split.connection.channel.socket

import com.intellij.platform.split.connection.state2.HandshakeStatus
import java.nio.ByteBuffer

/** The kinds of frames a connection carries; [id] is the first byte of an encoded frame. */
enum class FrameType(val id: Byte) {
  INITIAL(1),
  KEEP_ALIVE(2),
  VALIDATION(3),
  ABORT(4),
  CLOSE(5),
}

/** A unit of data on a connection, encoded as its type byte followed by its payload. */
sealed class Frame(val type: FrameType) {
  protected open val payload: ByteArray get() = ByteArray(0)

  fun encode(): ByteBuffer {
    val data = payload
    val buffer = ByteBuffer.allocate(1 + data.size)
    buffer.put(type.id)
    buffer.put(data)
    buffer.flip()
    return buffer
  }

  override fun toString(): String = type.name
}

/** The first frame of a connection; carries the handshake data. */
class InitialFrame(public override val payload: ByteArray) : Frame(FrameType.INITIAL)

class KeepAliveFrame : Frame(FrameType.KEEP_ALIVE)

/** The answer to a transport check. */
class ValidationFrame(val isValid: Boolean) : Frame(FrameType.VALIDATION) {
  override val payload: ByteArray get() = byteArrayOf(if (isValid) 1 else 0)
}

/** A frame after which the connection ends. */
sealed class TerminalFrame(type: FrameType) : Frame(type)

class AbortFrame : TerminalFrame(FrameType.ABORT)

/** Closes the connection with a handshake [status] and [data]. */
class CloseFrame(val status: HandshakeStatus, val data: ByteArray) : TerminalFrame(FrameType.CLOSE) {
  override val payload: ByteArray get() = byteArrayOf(status.ordinal.toByte()) + data
}
