package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import java.nio.file.Path
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the user chose in the SSH auth request dialog; kept to preset the dialog next time. */
class AuthDialogState(val connectionParams: ConnectionParams = ConnectionParams()) {
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest

  val accessType: ProvideAccessType get() = provideAccessType

  /** The key path the dialog shows first. */
  val keyPath: StateFlow<Path> = MutableStateFlow(Path.of(connectionParams.resolvedKeyPath))
}
