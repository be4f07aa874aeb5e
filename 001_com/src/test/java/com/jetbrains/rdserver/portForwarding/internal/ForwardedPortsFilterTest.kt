/*
 * Checks the two port filters on one list of forwarded ports, built with direct and reversed
 * forwarding configurations. The helpers build a port from a target port and a configuration that
 * carries the other side's port number. Both filters are asked about port 8080, and each must pick
 * exactly the two ports that use 8080 on its own side.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.TcpForwardingAttributes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ForwardedPortsFilterTest {
  /**
   * The set and the presentation are left empty, since only the target and the configuration
   * matter to the filters.
   */
  private fun port(target: Int, configuration: PortConfiguration) = ForwardedPortImpl.create(target, emptySet(), configuration, PortPresentation())
  private fun direct(target: Int, clientPort: Int) = port(target, PerClientTcpForwardingConfigurationImpl(TcpForwardingAttributes(clientPort)))
  private fun reversed(target: Int, hostPort: Int) = port(target, PerClientTcpReversedForwardingConfigurationImpl(TcpForwardingAttributes(hostPort)))

  /** A host port is taken by a direct port forwarded from it and by a reversed port listening on it; a client port the other way round. */
  @Test
  fun `backend and frontend rules pick the ports that use the number on their side`() {
    val directFrom8080 = direct(8080, 9000)
    val reversedOnto8080 = reversed(3000, 8080)
    val reversedFrom8080 = reversed(8080, 4000)
    val directOnto8080 = direct(5000, 8080)
    val ports = listOf(directFrom8080, reversedOnto8080, reversedFrom8080, directOnto8080)

    // Port 9000 is only on the client side and port 3000 only on the host side, so neither counts
    // here.
    assertEquals(listOf(directFrom8080, reversedOnto8080), ports.filterBackendForwardedPorts(8080))
    // Direct matches come before reversed ones even though reversedFrom8080 is earlier in the
    // input, because assertEquals compares the lists in order.
    assertEquals(listOf(directOnto8080, reversedFrom8080), ports.filterFrontendForwardedPorts(8080))
  }
}
