package com.intellij.platform.split.connection.state2

/** A handshake that did not end in [HandshakeStatus.ACCEPTED]. */
class HandshakeException(val status: HandshakeStatus, message: String?) : Exception(message)
