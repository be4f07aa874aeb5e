package com.intellij.cwm.client

/** A connection to the session service at [getAddress]. */
interface ClientConnection {
  fun getAddress(): String
}
