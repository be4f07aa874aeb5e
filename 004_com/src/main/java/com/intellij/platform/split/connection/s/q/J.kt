package com.intellij.platform.split.connection.s.q

/** The host accepted the client. */
object J : HandshakeResult()
