package com.intellij.platform.split.connection.shared.config.settings

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** Connection timeouts; each can be set through the system property named by its key, in milliseconds. */
object ConnectionSettingsKeys {
  class TimeoutSetting(private val key: String, private val default: Duration) {
    fun connectTimeout(): Duration = System.getProperty(key)?.toLongOrNull()?.milliseconds ?: default

    fun getValue(): Long = connectTimeout().inWholeMilliseconds
  }

  private val FIRST_CONNECTION = TimeoutSetting("split.connection.connect.timeout.ms", 30.seconds)
  private val VERIFY = TimeoutSetting("split.connection.verify.timeout.ms", 10.seconds)

  /** How long the first transport may take to connect. */
  fun firstConnectionSettings(): TimeoutSetting = FIRST_CONNECTION

  /** How long a new transport may take to send its validation frame. */
  fun verifySettings(): TimeoutSetting = VERIFY

  object Socket {
    private val JOIN = TimeoutSetting("split.connection.socket.join.timeout.ms", 1.seconds)

    /** How long a socket connection's coroutine may take to end after its lifetime ends. */
    fun millis(): TimeoutSetting = JOIN
  }
}
