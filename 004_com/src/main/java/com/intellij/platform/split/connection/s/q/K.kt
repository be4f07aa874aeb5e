package com.intellij.platform.split.connection.s.q

/** The host refused the client, with its answer. */
class K(val answer: String) : HandshakeResult()
