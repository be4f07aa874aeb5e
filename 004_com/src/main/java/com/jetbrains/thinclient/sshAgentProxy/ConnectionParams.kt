package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize
import java.nio.file.Files
import java.nio.file.Path

/** Where forwarded SSH agent requests go: the user's agent, or a key file (the one given, else the detected default key). */
class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  var filePath: String? = null,
  val autodetectedKeyPath: String? = detectDefaultKeyPath(),
) {
  /** The key path as typed by the user. */
  var keyPath: String
    get() = filePath ?: ""
    set(value) { filePath = value }

  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath ?: ""

  override fun toString(): String = "ConnectionParams(forwardingType=$forwardingType, keyPath=$resolvedKeyPath)"

  companion object {
    /** The first of the usual private key files in ~/.ssh that exists. */
    fun detectDefaultKeyPath(): String? {
      val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
      return listOf("id_ed25519", "id_ecdsa", "id_rsa").map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
    }
  }
}
