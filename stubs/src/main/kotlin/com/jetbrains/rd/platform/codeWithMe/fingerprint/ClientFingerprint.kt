// Stand-in for rd's client session fingerprint: the link a client connected to and its config directory.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import kotlinx.serialization.Serializable

@Serializable
data class ClientFingerprint(val uri: String, val configPath: String) {
  companion object {
    fun from(uri: URI, configPath: String): ClientFingerprint = ClientFingerprint(uri.toString(), configPath)
  }
}
