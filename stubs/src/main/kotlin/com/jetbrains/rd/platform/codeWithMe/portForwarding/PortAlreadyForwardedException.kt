// Stand-in for the rd platform's PortAlreadyForwardedException: the port asked for is forwarded already, as [forwardedPort].
package com.jetbrains.rd.platform.codeWithMe.portForwarding

class PortAlreadyForwardedException(message: String, val forwardedPort: ForwardedPort) : IllegalStateException(message)
