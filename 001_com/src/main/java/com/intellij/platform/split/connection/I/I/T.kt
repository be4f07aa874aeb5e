package com.intellij.platform.split.connection.I.I

/** A timeout of a connection, in milliseconds. */
class T(val millis: Long) {
  override fun toString(): String = "${millis}ms"
}
