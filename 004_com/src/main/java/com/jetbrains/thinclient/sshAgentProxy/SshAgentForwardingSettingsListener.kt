package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when the SSH agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun settingsChanged()

  companion object {
    @JvmField
    val TOPIC: Topic<SshAgentForwardingSettingsListener> = Topic("SshAgentForwardingSettingsListener", SshAgentForwardingSettingsListener::class.java)
  }
}
