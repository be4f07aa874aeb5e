// Stand-in for the rd platform's PerClientPortForwardingManager: the ports forwarded for one client, a service of its session.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

interface PerClientPortForwardingManager {
  val ports: List<ForwardedPort>

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): PerClientPortForwardingManager = session.service()
  }
}
