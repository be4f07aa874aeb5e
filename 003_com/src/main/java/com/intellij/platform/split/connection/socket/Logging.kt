/*
 * Supplies the socket package's logger, registered under the socket channel connection class, and
 * formats state-change log lines, printing none when there was no earlier state.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.state2.ConnectionState

internal object Logging {
  private val logger = Logger.getInstance(SocketChannelConnection::class.java)

  fun getLogger(): Logger = logger
}

/** A log line for a change of connection state. */
internal fun describeChange(oldState: ConnectionState?, newState: ConnectionState): String =
  "Connection state: ${oldState ?: "none"} -> $newState"
