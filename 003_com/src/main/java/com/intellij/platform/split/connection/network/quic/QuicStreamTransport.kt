package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import java.util.concurrent.BlockingDeque

/** A byte stream over QUIC: packets to send and received ones are queued, [wakeupQueue] wakes the transport's thread. */
abstract class QuicStreamTransport {
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: ThreadSafeValueProperty
}
