package com.intellij.platform.split.connection.state2

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The state of one transport connection: connecting, active, failed, being closed or closed. */
sealed class ConnectionState

object ConnectingState : ConnectionState() {
  override fun toString(): String = "Connecting"
}

object ActiveState : ConnectionState() {
  override fun toString(): String = "Active"
}

class ConnectionError(val error: Throwable) : ConnectionState() {
  override fun toString(): String = "Error(${error.message})"
}

object TerminatingState : ConnectionState() {
  override fun toString(): String = "Terminating"
}

/** A state the connection never leaves. */
sealed class TerminalState : ConnectionState()

object Disconnected : TerminalState() {
  override fun toString(): String = "Disconnected"
}

class ClosedState(val reason: ConnectionDeclineReason) : TerminalState() {
  override fun toString(): String = "Closed($reason)"
}
