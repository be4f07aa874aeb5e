/*
 * Reverses Frame.encode: the first byte chooses the FrameType and every remaining byte becomes the
 * payload. createFrame builds a frame of a given type when no data is needed.
 */
package com.intellij.platform.split.connection.channel.socket

import com.intellij.platform.split.connection.state2.HandshakeStatus
import java.nio.ByteBuffer

/** Turns encoded frames back into [Frame]s and makes the frames that carry no data. */
object FrameCodec {
  fun decode(buffer: ByteBuffer): Frame {
    val typeId = buffer.get()
    // A first byte that matches no type id throws IllegalArgumentException.
    val type = FrameType.entries.firstOrNull { it.id == typeId } ?: throw IllegalArgumentException("Unknown frame type $typeId")
    val data = ByteArray(buffer.remaining()).also { buffer.get(it) }
    return when (type) {
      FrameType.INITIAL -> InitialFrame(data)
      FrameType.KEEP_ALIVE -> KeepAliveFrame()
      // The result is true only when the first payload byte is 1, so an empty payload reads as
      // false.
      FrameType.VALIDATION -> ValidationFrame(data.firstOrNull() == 1.toByte())
      FrameType.ABORT -> AbortFrame()
      // The first payload byte is a HandshakeStatus ordinal and the rest is the data. An empty
      // payload or an ordinal out of range throws.
      FrameType.CLOSE -> CloseFrame(HandshakeStatus.entries[data[0].toInt()], data.copyOfRange(1, data.size))
    }
  }

  fun createFrame(type: FrameType): Frame = when (type) {
    FrameType.INITIAL -> InitialFrame(ByteArray(0))
    FrameType.KEEP_ALIVE -> KeepAliveFrame()
    FrameType.VALIDATION -> ValidationFrame(true)
    FrameType.ABORT -> AbortFrame()
    // A close frame cannot be made without a status, so this type is refused.
    FrameType.CLOSE -> throw IllegalArgumentException("A close frame carries a status")
  }
}
