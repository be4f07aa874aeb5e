package com.jetbrains.thinclient.connection

import com.intellij.openapi.application.PathManager
import java.net.URI
import kotlinx.coroutines.flow.MutableStateFlow

/** The client's configuration: the link it connects to (the thinclient.link setting) and its config directory. */
object ClientConfig {
  val connectionInfoFlow: MutableStateFlow<ConnectionInfo> by lazy {
    MutableStateFlow(ConnectionInfo(URI(System.getProperty("thinclient.link") ?: throw IllegalStateException("thinclient.link is not set"))))
  }

  fun thinConfigPath(): String = PathManager.getConfigDir().toString()
}
