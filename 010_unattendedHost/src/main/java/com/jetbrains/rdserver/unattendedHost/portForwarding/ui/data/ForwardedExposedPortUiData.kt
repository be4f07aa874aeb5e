/*
 * Maps the shared port-line data onto a host port exposed at a URL. The host port is the target,
 * shown in the text box, and the counterpart field holds the URL, shown in the grid control. Only
 * the host port is read back as a number, because the line has no preferred listening port.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty

/** A host port exposed at a URL: the target is the host (remote) port, the counterpart the URL. */
class ForwardedExposedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) : ForwardedPortUiData(lifetime, forwardedPort) {
  override val name: String get() = nameProperty.value
  override val targetPortPrefix: String get() = "Host port"
  override val targetPortValueProperty: IProperty<String> get() = remotePortValueProperty
  override val counterpartPortPrefix: String get() = "URL"
  /**
   * The URL is kept in localPortValueProperty, the same field that holds the client port in the
   * other kinds of line.
   */
  override val counterpartPortValueProperty: IProperty<String> get() = localPortValueProperty
  override val isReadOnly: Boolean get() = isReadOnlyProperty.value

  /**
   * A configuration that is not UrlExposure leaves the counterpart field unchanged. A UrlExposure
   * puts its exposedUrl there instead of a port number.
   */
  override fun onReset(forwardedPort: ForwardedPort) {
    (forwardedPort.configuration as? PortConfiguration.UrlExposure)?.let { counterpartPortValueProperty.set(it.exposedUrl) }
  }

  override fun getTargetPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = remotePortTextBox

  override fun getCounterpartPortControl(localPortUrl: BeGrid, remotePortTextBox: BeTextBox): BeControl = localPortUrl

  override val portToForwardOrNull: Int? get() = getValidPortNumberOrNull(remotePortValueProperty.value)

  /**
   * Always null, because the counterpart field holds a URL and not a port, so there is no
   * listening port to prefer.
   */
  override val preferedServerSocketPortNumberOrNull: Int? get() = null
}
