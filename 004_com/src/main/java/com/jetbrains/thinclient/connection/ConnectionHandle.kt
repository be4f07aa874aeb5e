package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.I.SessionDescriptor
import com.jetbrains.rd.util.lifetime.Lifetime

/** What a connection manager works with: the session's lifetime, transport, session, pings and state. */
internal class ConnectionHandle(
  val lifetime: Lifetime,
  val transport: ClientTransport,
  val sessionInfo: SessionDescriptor,
  val pingTracker: PingTracker,
  val state: State,
) {
  val connectionStatus: PingTracker get() = pingTracker

  class State(val projectId: String, val isThinClientGuest: Boolean)
}
