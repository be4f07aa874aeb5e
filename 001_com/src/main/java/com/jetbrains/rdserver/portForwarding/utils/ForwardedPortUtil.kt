package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

object ForwardedPortUtil {
  /** The label of ports the IDE forwards for itself rather than for its user. */
  const val NON_USER_PORT_LABEL: String = "non-user"

  /** Whether [port] is a TCP forwarding the IDE made for itself (labelled [NON_USER_PORT_LABEL]); such ports are not shown. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && NON_USER_PORT_LABEL in port.labels
}
