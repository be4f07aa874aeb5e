package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.Color
import javax.swing.JLabel

/** Shows the host's status next to its name, in the status colour. */
open class StatusLabel : JLabel() {
  fun updateStatus(status: String, color: Color?) {
    text = status
    foreground = color
    isVisible = status.isNotEmpty()
  }
}
