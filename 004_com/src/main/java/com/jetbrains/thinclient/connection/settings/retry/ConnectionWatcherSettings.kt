package com.jetbrains.thinclient.connection.settings.retry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** How the connection watcher retries: the delay after a failed attempt (setting thinclient.retry.delay.ms, 5000 by default). */
class ConnectionWatcherSettings(val retryDelayOnError: Duration) {
  companion object {
    fun get(): ConnectionWatcherSettings =
      ConnectionWatcherSettings((System.getProperty("thinclient.retry.delay.ms")?.toLongOrNull() ?: 5000L).milliseconds)
  }
}
