package com.jetbrains.rdserver.portForwarding.internal.configuration

/** What a client asked of a per-client TCP forwarding: the port it prefers to get on its side. */
class TcpForwardingAttributes(val preferredPortNumber: Int)
