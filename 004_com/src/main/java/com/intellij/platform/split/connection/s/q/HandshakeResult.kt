package com.intellij.platform.split.connection.s.q

/** What the host answered to a client's hello. */
sealed class HandshakeResult
