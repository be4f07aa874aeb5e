package com.jetbrains.thinclient.lux.swing

import java.awt.Graphics
import javax.swing.JPanel

/** The Swing panel that shows a remote (lux) panel of the backend on the frontend; [luxId] names the remote panel. */
open class LuxFrontendPanel(val luxId: String = "") : JPanel(null) {
  /** Paints the remote panel's picture over the panel's background (set by the panel's adapter). */
  var contentPainter: ((Graphics) -> Unit)? = null

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    contentPainter?.invoke(g)
  }

  /** Hears the signals a panel's adapter receives from the backend and sends to it (name and value). */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)
    fun signalSent(name: String, value: Any?)
  }
}
