package com.intellij.platform.split.connection.I.I

/** Timeouts of connections. */
class P private constructor() {
  companion object F {
    /** The default timeouts: a connection may take 30 seconds to be established. */
    fun D(): x = object : x {
      override fun I(): Long = 30_000
    }
  }
}
