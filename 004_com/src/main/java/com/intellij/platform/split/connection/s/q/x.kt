package com.intellij.platform.split.connection.s.q

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.s.s.T.q

/** The client's hello: one line with its client id and application info; the host answers "ok" or why it refuses. */
object x {
  const val ACCEPTED = "ok"

  /** The host's answer, or null when the wire closed before it answered. */
  fun s(clientId: ClientId, appInfo: String, wire: q.Wire): HandshakeResult? {
    val channel = wire.s()
    channel.writeLine("${clientId.value} $appInfo")
    val answer = channel.readLine() ?: return null
    return if (answer == ACCEPTED) J else K(answer)
  }
}
