/*
 * Walks a lux window's Swing tree depth-first from its root pane, asking the registered binders in
 * order about each component. The first binder that accepts and binds a component wins, and that
 * component's subtree is not visited. The bound component's bounds and visibility are then
 * mirrored into the local model until the lifetime ends.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxRect
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.JComponent
import javax.swing.SwingUtilities

/** Binds the components of a lux window that a registered binder accepts as local components of its panel. */
internal object LuxBackendLocalBindingManager {
  private val EP_NAME = ExtensionPointName<LuxBackendLocalBinder>("com.jetbrains.rdserver.luxLocalBinder")

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val root = (adapter.window as? javax.swing.RootPaneContainer)?.rootPane ?: return
    val binders = EP_NAME.extensionList
    if (binders.isEmpty()) return
    bindTree(lifetime, root, adapter, binders)
  }

  private fun bindTree(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter, binders: List<LuxBackendLocalBinder>) {
    for (binder in binders) {
      if (binder.accept(component, adapter) == AcceptBehavior.ACCEPT_SKIP_SUBTREE) {
        // A binder that accepts but returns null does not end the search: the next binder is
        // asked. If none binds, the component's children are walked.
        val info = binder.bind(lifetime, component, adapter) ?: continue
        adapter.addLocalComponent(lifetime, info.localComponent)
        trackBounds(lifetime, info, adapter)
        return
      }
    }
    // Children that are not JComponents are skipped, together with their subtrees.
    for (child in component.components) {
      if (child is JComponent) bindTree(lifetime, child, adapter, binders)
    }
  }

  /** Keeps the local component's bounds and visibility those of its host component in the window. */
  private fun trackBounds(lifetime: Lifetime, info: BindingInfo, adapter: LuxComponentAdapter) {
    val host = info.hostComponent
    fun update() {
      // Converts the host's location from its parent's coordinates into the window's. A host with
      // no parent is converted from its own coordinates.
      val location = SwingUtilities.convertPoint(host.parent ?: host, host.location, adapter.window)
      info.localComponent.bounds.set(LxRect(location.x, location.y, host.width, host.height))
      // The component counts as visible only when the host is showing and every component on its
      // path to the root is visible.
      info.localComponent.visible.set(host.isShowing && TreeTraverse.pathToRoot<Component>(host) { it.parent }.all { it.isVisible })
    }
    val listener = object : ComponentAdapter() {
      override fun componentResized(e: ComponentEvent) = update()
      override fun componentMoved(e: ComponentEvent) = update()
      override fun componentShown(e: ComponentEvent) = update()
      override fun componentHidden(e: ComponentEvent) = update()
    }
    // The listener is added and the first bounds are pushed only if the lifetime is still alive;
    // the listener is removed when the lifetime ends.
    lifetime.bracketIfAlive({ host.addComponentListener(listener); update() }, { host.removeComponentListener(listener) })
  }
}
