/*
 * Holds a forwarded port as a value: the target port, labels, configuration and presentation are
 * fixed by create, and only a validity flag changes afterwards. The counterpart port is derived on
 * each read from the configuration's type, so a per-client forwarding reports the client's
 * preferred port.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl

/** A port of [PortForwardingManagerImpl]; it stays valid until the manager removes it. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Volatile, so a port marked invalid on one thread is seen as invalid by readers on other
   * threads.
   */
  @Volatile
  var isValid: Boolean = true
    private set

  /** The client's preferred port for a per-client forwarding, else the target port itself. */
  override val counterpartPortNumber: Int
    get() = when (configuration) {
      is PerClientTcpForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      is PerClientTcpReversedForwardingConfigurationImpl -> configuration.attributes.preferredPortNumber
      else -> targetPortNumber
    }

  fun setValid(valid: Boolean) {
    isValid = valid
  }

  /**
   * For example, target 8080 with a per-client forwarding that prefers 3000 prints
   * "ForwardedPort(8080 -> 3000, PerClientTcpForwardingConfigurationImpl)".
   */
  override fun toString(): String = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration.javaClass.simpleName})"

  companion object {
    /**
     * The labels are copied into a new set, so later changes to the caller's set do not reach the
     * port.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(portNumber, labels.toSet(), configuration, presentation)
  }
}
