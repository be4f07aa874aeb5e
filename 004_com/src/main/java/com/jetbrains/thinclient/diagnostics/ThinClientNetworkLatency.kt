/*
 * A latency is exactly one of four cases. NoValueFromGateway keeps the previous reading when the
 * gateway reports none.
 */
package com.jetbrains.thinclient.diagnostics

/** Latency to the host as last reported. */
sealed class ThinClientNetworkLatency {
  object NotInitialized : ThinClientNetworkLatency()
  object NoConnectionToHost : ThinClientNetworkLatency()
  data class Connected(val latency: Int) : ThinClientNetworkLatency()
  data class NoValueFromGateway(val lastLatency: Int) : ThinClientNetworkLatency()
}
