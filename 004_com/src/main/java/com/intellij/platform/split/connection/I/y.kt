package com.intellij.platform.split.connection.I

import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holder of the client's connection context [y.x]. A class (not a package) because callers import `...connection.I.y`
 * and reach `y.x` through it (ThinClientConnector, SshAgentProxyEndPoint).
 */
class y private constructor() {
  /** The client's connection context: the address it connects to, the scope its connection work runs in, and whether a session runs. */
  class x private constructor() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile
    var address: URI? = null
      private set

    @Volatile
    var sessionStarted: Boolean = false
      private set

    fun s(uri: URI) {
      address = uri
    }

    fun s(): CoroutineScope = scope

    fun I(started: Boolean) {
      sessionStarted = started
    }

    companion object {
      private val instance = x()

      fun s(): x = instance
    }
  }
}
