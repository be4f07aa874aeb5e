package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key

/** The label of the unattended host's menu; actions shown there are updated with [ACTION_PLACE]. */
class UnattendedHostMenuLabelAction {
  companion object {
    const val ACTION_PLACE: String = "UnattendedHostMenu"

    /** Presentation client property holding the host's current [StatusLabelUpdate]. */
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
