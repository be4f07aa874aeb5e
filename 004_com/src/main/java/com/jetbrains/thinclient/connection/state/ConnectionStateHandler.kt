package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionExitCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Reacts to the states of the client's connection; the last state processed is kept in [state]. */
abstract class ConnectionStateHandler(protected val coroutineScope: CoroutineScope) {
  abstract val clientIdLabel: String

  private val _state = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.Connecting)
  val state: StateFlow<ConnectionStateKind> = _state

  /** The exit code the connection ended with, once [onConnectionTerminated] is called. */
  val terminatedExitCode = MutableStateFlow<Int?>(null)

  abstract suspend fun handleConnectionState(connectionState: ConnectionStateKind)

  suspend fun processConnectionState(connectionState: ConnectionStateKind) {
    _state.value = connectionState
    handleConnectionState(connectionState)
  }

  protected fun toConnectionExitCode(exitCode: Int): ConnectionExitCode = ConnectionExitCode.fromExitCode(exitCode)

  protected open fun onConnectionTerminated(exitCode: Int) {
    terminatedExitCode.value = exitCode
  }
}
