/*
 * Maps the shared port-line data onto a client-to-host forwarding, the mirror of the direct line.
 * The client port is the target, shown in the grid control, and the host port is the counterpart,
 * shown in the text box. The port to forward comes from the client field and the preferred
 * listening port from the host field.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A client port forwarded to the host: the target is the client (local) port, the counterpart the host (remote) port. */
class ForwardedReversePortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = nameProperty.value
  override val targetPortPrefix: String get() = "Client port"
  override val targetPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val counterpartPortPrefix: String get() = "Host port"
  override val counterpartPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  /**
   * Writes the port's counterpart number as text into the host field, which is the counterpart
   * here.
   */
  override fun onReset(forwardedPort: ForwardedPort) {
    counterpartPortValueProperty.set(forwardedPort.counterpartPortNumber.toString())
  }

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  /**
   * This is swapped against the direct line. With a client field of 3000 and a host field of 3001,
   * port 3000 is forwarded and 3001 is preferred for listening.
   */
  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(localPortValueProperty.value)

  override val preferedServerSocketPortNumberOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)
}
