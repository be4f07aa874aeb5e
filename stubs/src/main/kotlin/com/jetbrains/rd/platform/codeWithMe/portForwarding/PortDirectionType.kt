// Stand-in for the rd platform's PortDirectionType: host to client (direct) or client to host (reversed).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType { DIRECT, REVERSED }
