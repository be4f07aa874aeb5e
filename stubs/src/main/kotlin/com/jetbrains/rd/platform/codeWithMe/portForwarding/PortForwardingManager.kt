// Stand-in for the rd platform's PortForwardingManager: the application's forwarded ports.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.components.service
import com.intellij.util.application

interface PortForwardingManager {
  val isPortForwardingEnabled: Boolean
  fun removePort(port: ForwardedPort): Boolean
  fun getPorts(label: String): List<ForwardedPort>
  fun getPorts(): List<ForwardedPort>
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>

  companion object {
    @JvmStatic
    fun getInstance(): PortForwardingManager = application.service()
  }
}
