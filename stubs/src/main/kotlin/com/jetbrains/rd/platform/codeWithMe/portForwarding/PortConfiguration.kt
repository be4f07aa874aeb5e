// Stand-in for the rd platform's PortConfiguration: how a port is forwarded (a TCP forwarding of some type, or a URL exposure).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

abstract class PortConfiguration {
  class UrlExposure(val exposedUrl: String) : PortConfiguration()

  abstract class TcpForwarding(val type: PortType) : PortConfiguration()
}
