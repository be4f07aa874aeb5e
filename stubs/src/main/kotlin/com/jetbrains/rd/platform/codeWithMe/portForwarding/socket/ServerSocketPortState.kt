// Stand-in for the rd platform's ServerSocketPortState: whether the listening side of a forwarded port got its socket.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

sealed class ServerSocketPortState {
  class Assigned(val port: Int) : ServerSocketPortState()
  class FailedToAssign(val reason: String?) : ServerSocketPortState()
  object NotAssigned : ServerSocketPortState()
}
