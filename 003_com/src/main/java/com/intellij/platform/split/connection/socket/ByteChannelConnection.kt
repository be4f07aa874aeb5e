package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import java.nio.channels.ByteChannel

/** A connection over a byte channel, with its connection state. */
interface ByteChannelConnection {
  val name: String
  val connected: ThreadSafeValueProperty
  val byteChannel: ByteChannel
}
