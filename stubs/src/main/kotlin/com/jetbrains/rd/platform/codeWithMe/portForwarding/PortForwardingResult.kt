// Stand-in for the rd platform's PortForwardingResult: a port that was forwarded, or why it was not.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  abstract class Error(val portNumber: Int, val message: String) : PortForwardingResult()

  class PortAlreadyForwarded(portNumber: Int) : Error(portNumber, "Port $portNumber is already forwarded")
  class CyclicForwardingError(portNumber: Int) : Error(portNumber, "Forwarding port $portNumber would make a cycle")
  class PortOutOfValidRange(portNumber: Int, val validRange: IntRange) : Error(portNumber, "Port $portNumber is not in $validRange")
  class DeclinedByUsers(portNumber: Int) : Error(portNumber, "Forwarding port $portNumber was declined")

  override fun toString(): String = javaClass.simpleName + if (this is Error) "($portNumber)" else ""
}
