package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType

/** A client port forwarded to the host, which listens on [attributes]' preferred port. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: TcpForwardingAttributes) :
  PortConfiguration.TcpForwarding(PortType.PER_CLIENT_REVERSED)
