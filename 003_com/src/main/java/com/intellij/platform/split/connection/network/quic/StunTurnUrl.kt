package com.intellij.platform.split.connection.network.quic

/** The address of a STUN or TURN server, such as `stun:host:port`. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int?) {
  enum class Protocol(val defaultPort: Int) {
    STUN(3478),
    TURN(3478),
  }

  val portNotNull: Int
    get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"
}
