// Stand-in for the rd platform's ForwardedPort: a port forwarded between the host and a client.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface ForwardedPort {
  /** The port forwarded to (on the host for a direct port, on the client for a reversed one). */
  val targetPortNumber: Int
  /** The port on the other side. */
  val counterpartPortNumber: Int
  val labels: Set<String>
  val configuration: PortConfiguration
  val presentation: PortPresentation
}
