package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel

/** A coroutine channel with a name for logs. */
internal class NamedChannel<T : Any>(private val name: String, val channel: Channel<T>) {
  fun name(): String = name

  fun readFrame(): Channel<T> = channel
}
