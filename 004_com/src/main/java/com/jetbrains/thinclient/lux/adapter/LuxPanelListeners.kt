package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

private val ADAPTER_KEY = Any()

/** The adapter bound to this panel; setting it also makes the adapter paint the panel. */
internal var LuxFrontendPanel.adapter: LuxFrontendPanelAdapter?
  get() = getClientProperty(ADAPTER_KEY) as? LuxFrontendPanelAdapter
  set(value) {
    putClientProperty(ADAPTER_KEY, value)
    contentPainter = value?.let { adapter -> { g -> adapter.paintComponent(g) } }
  }

/** Tells the backend the panel's new size when it is resized, and its new place on screen when it moves. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) {
    panel.adapter?.updateSizeForModel()
  }

  override fun componentMoved(e: ComponentEvent) {
    if (panel.isShowing) panel.adapter?.updatePositionForModel()
  }
}

/** Tells the backend the panel's place on screen when it gets a new parent or is shown, while [lifetime] lives. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (!lifetime.isAlive) return
    if (e.changeFlags and (HierarchyEvent.PARENT_CHANGED or HierarchyEvent.SHOWING_CHANGED).toLong() == 0L) return
    if (panel.isShowing) panel.adapter?.updatePositionForModel()
  }
}
