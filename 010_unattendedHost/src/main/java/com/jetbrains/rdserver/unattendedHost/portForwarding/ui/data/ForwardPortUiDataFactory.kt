/*
 * Builds the table line for a forwarded port. The port's configuration picks the reversed, exposed
 * or direct kind, and reset fills the line from the port before it is returned.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime

object ForwardPortUiDataFactory {
  /** The table line of [port], of the kind its configuration asks for, filled from the port. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    // The checks run in order, so a configuration that passes both tests gets the reversed line,
    // and any other gets the direct one.
    val uiData = when {
      isPerClientReversedForwardedPort(port.configuration) -> ForwardedReversePortUiData(lifetime, port)
      isExposedPort(port.configuration) -> ForwardedExposedPortUiData(lifetime, port)
      else -> ForwardedDirectPortUiData(lifetime, port)
    }
    uiData.reset()
    return uiData
  }
}
