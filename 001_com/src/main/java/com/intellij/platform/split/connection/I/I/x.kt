package com.intellij.platform.split.connection.I.I

/** Timeouts of a connection: [I] is how long it may take to be established, in milliseconds. */
interface x {
  fun I(): Long
}
