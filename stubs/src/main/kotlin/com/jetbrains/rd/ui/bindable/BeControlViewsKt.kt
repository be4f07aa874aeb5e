// Stand-in for rd's bindable views: the Swing view of a backend control, made by the converter registered for its class.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/** Makes views of one kind of control; a control with none gets a panel of its children's views. */
object BeControlViews {
  val factories = java.util.concurrent.ConcurrentHashMap<Class<*>, (Lifetime, BeControl) -> JComponent>()
}

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val factory = BeControlViews.factories.entries.firstOrNull { it.key.isInstance(this) }?.value
  if (factory != null) return factory(lifetime, this)
  val panel = JPanel()
  panel.toolTipText = tooltip.value
  panel.isEnabled = enabled.value
  children.forEach { panel.add(it.getView(lifetime)) }
  if (children.isEmpty()) panel.add(JLabel(controlId.value))
  return panel
}
