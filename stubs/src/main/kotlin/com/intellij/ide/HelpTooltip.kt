// Stand-in for the IDE's HelpTooltip: a description tooltip installed on a component.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.putClientProperty(KEY, this)
    component.toolTipText = description
  }

  companion object {
    private const val KEY = "HelpTooltip"

    @JvmStatic
    fun dispose(component: JComponent) {
      if (component.getClientProperty(KEY) != null) {
        component.putClientProperty(KEY, null)
        component.toolTipText = null
      }
    }

    /**
     * Empty here, unlike the IDE, which hides the component's shown tooltip.
     */
    @JvmStatic
    fun hide(component: JComponent) {}
  }
}
