// Stand-in for the rd platform's PortForwardingDataKeys: the data key of a port suggestion.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

object PortForwardingDataKeys {
    @JvmField val SUGGESTION: DataKey<Suggestion> = DataKey.create("PortForwarding.Suggestion")
}
