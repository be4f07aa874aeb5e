package com.jetbrains.rdserver.lux.util

import java.awt.Component
import javax.swing.JComponent

/** The client property marking a component whose pixels are sent to a client as they are painted (Lux). */
const val DIRECT_TRANSFER_KEY: String = "lux.directTransfer"

/** Whether this component or one of its parents is sent to a client by painting. */
val Component.isUnderDirectTransfer: Boolean
  get() = generateSequence(this) { it.parent }.any { (it as? JComponent)?.getClientProperty(DIRECT_TRANSFER_KEY) == true }
