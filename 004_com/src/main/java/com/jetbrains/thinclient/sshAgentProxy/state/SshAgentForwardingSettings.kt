package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** Whether the backend may use the user's SSH keys, and the access granted for this session. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = System.getProperty("thinclient.ssh.agent.forwarding").toBoolean()
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).settingsChanged()
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** Set when the user allowed access for the whole session; then no dialog asks again. */
  var currentSessionParams: ConnectionParams? = null

  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = application.service()
  }
}
