package com.intellij.platform.split.connection.s.I.s

/** How a connection ended: [reason] in words, [error] if it broke. */
class D(val reason: String, val error: Throwable? = null) {
  override fun toString(): String = if (error == null) reason else "$reason: $error"
}
