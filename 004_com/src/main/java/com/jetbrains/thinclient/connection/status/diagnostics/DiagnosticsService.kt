package com.jetbrains.thinclient.connection.status.diagnostics

import java.net.URI
import java.util.concurrent.ConcurrentLinkedQueue

/** Keeps the client's failed connection attempts, to be reported when the client gives up. */
class DiagnosticsService {
  private val failures = ConcurrentLinkedQueue<String>()

  fun record(uri: URI, error: Throwable) {
    failures += "$uri: $error"
  }

  fun getReporter(): Reporter = Reporter(failures.toList())

  class Reporter(private val failures: List<String>) {
    fun report(): String = failures.joinToString("; ")
  }

  companion object {
    private val instance = DiagnosticsService()

    fun getInstance(): DiagnosticsService = instance
  }
}
