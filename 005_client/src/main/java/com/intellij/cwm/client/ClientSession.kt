package com.intellij.cwm.client

/** A connection made for a user's session. */
interface ClientSession : ClientConnection {
  val userName: String
  val sessionId: String
}
