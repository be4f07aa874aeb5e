// Stand-in for the rd platform's PortType: whom a TCP forwarding serves and in which direction.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortType { GLOBAL, PER_CLIENT_DIRECT, PER_CLIENT_REVERSED }
