package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import javax.swing.Icon

/** Where the forwarding of a port stands. */
sealed class PortForwardingStatus {
  /** The port is forwarded. */
  object Success : PortForwardingStatus()

  /** The port waits for its listening side to get a socket. */
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon get() = AllIcons.General.Information

    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Waiting for the port to be forwarded" else "Waiting for port ${port.targetPortNumber} to be forwarded"
  }

  /** The port could not be forwarded, for [reason]. */
  class Error(val reason: String?) : PortForwardingStatus()
}
