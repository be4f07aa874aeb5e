package com.intellij.platform.split.connection.s

/** The host rejected the client, with its reason. */
class P(private val reason: String?) : m() {
  fun s(): String? = reason
}
