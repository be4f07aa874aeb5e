package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** A host port forwarded to one client, which listens on [attributes]' preferred port. */
class PerClientTcpForwardingConfigurationImpl(val attributes: TcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT_DIRECT)
