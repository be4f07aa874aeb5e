package com.intellij.platform.split.connection.pageload

import com.intellij.platform.split.connection.channel.socket.Frame
import com.intellij.platform.split.connection.channel.socket.FrameType
import java.io.Closeable

/** A transport a creator made, with the channel its frames go through. */
abstract class TransportInfo(val name: String, val connection: Closeable) {
  /** Frames sent and received over the transport. */
  interface FrameChannel {
    fun send(frame: Frame)

    suspend fun receive(): Frame
  }

  /** The frames that arrived before the transport was handed over. */
  interface Lookup {
    fun snapshot(): List<Frame>

    fun close()
  }

  var infoLine: String = name
  var index: Int = -1

  abstract fun channel(): FrameChannel

  /** The type of the frame sent once this transport is chosen. */
  abstract fun frameType(): FrameType

  abstract val lookup: Lookup

  /** Closes a transport that was not chosen. */
  fun closeOrRemove() {
    connection.close()
  }

  companion object {
    /** Whether only the first of several creators is added. */
    const val SINGLE_ADD: Boolean = false

    /** Whether every creator of a type is looked up and every finished creator counted. */
    const val SINGLE_MATCH: Boolean = true

    @Volatile
    private var flowActive = false

    fun isFlowActive(): Boolean = flowActive

    fun setFlowActive(active: Boolean) {
      flowActive = active
    }
  }
}
