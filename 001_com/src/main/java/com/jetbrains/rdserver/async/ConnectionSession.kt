package com.jetbrains.rdserver.async

/** A client's session asking to connect to this host. */
class ConnectionSession(val sessionId: String, val displayName: String)
