package com.intellij.platform.split.connection.socket

/** A named connection. */
interface Connection {
  fun getName(): String
}
