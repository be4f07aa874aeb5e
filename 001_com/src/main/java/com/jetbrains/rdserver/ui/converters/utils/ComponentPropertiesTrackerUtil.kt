/*
 * Mirrors a Swing component's state into its converted client model for as long as a lifetime
 * lasts. Each method pushes the current values once. Only when TrackOptions.componentChangeTrack
 * is set does it then add listeners, through Lifetime.bracketIfAlive, which adds them only while
 * the lifetime is alive and removes them when it ends.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted model in step with its component's properties while the lifetime lasts. */
object ComponentPropertiesTrackerUtil {
  /** Visibility, enabled state, focusability and tooltip: set now, followed while [TrackOptions.componentChangeTrack]. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    fun update() {
      control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
      control.enabled.set(component.isEnabled)
      control.focusable.set(component.isFocusable)
      control.tooltip.set(component.toolTipText)
    }
    update()
    // The initial update runs in either case, so an untracked model still starts out matching the
    // component.
    if (!trackOptions.componentChangeTrack) return
    // Has no property name, so it re-reads all four values on any bound property change of the
    // component, such as enabled or toolTipText.
    val propertyListener = PropertyChangeListener { update() }
    // Showing and hiding arrive as component events, not property changes, so a separate listener
    // keeps visibility current.
    val componentListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent?) = update()
      override fun componentHidden(e: ComponentEvent?) = update()
    }
    lifetime.bracketIfAlive({
      component.addPropertyChangeListener(propertyListener)
      component.addComponentListener(componentListener)
    }) {
      component.removePropertyChangeListener(propertyListener)
      component.removeComponentListener(componentListener)
    }
  }

  /** Calls [handler] with the client property [name] now and whenever it changes. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    // The first call gets the current value, which is null when the property is unset.
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    // Registered for this property name only. The handler gets each event's new value rather than
    // re-reading the property.
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }) { component.removePropertyChangeListener(name, listener) }
  }
}
