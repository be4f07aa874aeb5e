/*
 * Walks one tracker through its latency states: NotInitialized before any report,
 * NoConnectionToHost for -1, and Connected with a reported value. It then checks
 * NoValueFromGateway, which keeps the last value once no report arrives within the stale timeout.
 * The timeout is cut to 100 ms through a system property set before the tracker is made.
 */
package com.jetbrains.thinclient.diagnostics

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class NetworkLatencyTrackerTest {
  @Test
  fun `reports latency, a lost connection, and a stale value`() {
    System.setProperty("thinclient.staleLatencyTimeoutMs", "100")
    val lifetime = LifetimeDefinition()
    try {
      val tracker = NetworkLatencyTracker(lifetime)
      assertEquals(ThinClientNetworkLatency.NotInitialized, tracker.networkLatency.value)
      tracker.reportNetworkLatency(-1)
      assertEquals(ThinClientNetworkLatency.NoConnectionToHost, tracker.networkLatency.value)
      tracker.reportNetworkLatency(42)
      assertEquals(ThinClientNetworkLatency.Connected(42), tracker.networkLatency.value)
      // Sleeps ten times the 100 ms timeout, leaving room for the stale switch on a slow machine.
      Thread.sleep(1000)
      assertEquals(ThinClientNetworkLatency.NoValueFromGateway(42), tracker.networkLatency.value)
    } finally {
      // Terminating the lifetime stops the tracker, and the property is cleared so other tests get
      // the default timeout.
      lifetime.terminate()
      System.clearProperty("thinclient.staleLatencyTimeoutMs")
    }
  }
}
