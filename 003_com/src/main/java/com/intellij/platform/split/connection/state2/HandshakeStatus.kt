package com.intellij.platform.split.connection.state2

/** How the host answered a connection handshake. */
enum class HandshakeStatus {
  ACCEPTED,
  DECLINED,
  GUEST_LIMIT_REACHED,
  PASSWORD_REQUIRED,
}
