package com.jetbrains.thinclient.connect

/** A client session that can be connected. */
interface ClientSession : ConnectionResult {
  val sessionId: String

  suspend fun connect()
}
