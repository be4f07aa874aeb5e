package com.jetbrains.thinclient.connection.settings

import java.util.function.Supplier

/** Connection timings of the thin client; the stale-latency timeout is read from "thinclient.staleLatencyTimeoutMs". */
class ConnectionSettings {
  fun staleLatencyTimeout(): Supplier<Long> = Supplier { System.getProperty("thinclient.staleLatencyTimeoutMs")?.toLong() ?: 10_000L }

  companion object {
    val instance: ConnectionSettings = ConnectionSettings()
  }
}
