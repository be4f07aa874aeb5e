// Stand-in for the IDE's ActionButtonLook: paints an action button's background by its pop state.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent

open class ActionButtonLook {
  fun paintBackground(g: Graphics, component: JComponent) {
    val state = (component as? ActionButtonComponent)?.popState ?: ActionButtonComponent.NORMAL
    if (state == ActionButtonComponent.NORMAL) return
    // Fixed translucent black fills, unlike the IDE's themed button backgrounds.
    g.color = if (state == ActionButtonComponent.PUSHED) Color(0, 0, 0, 48) else Color(0, 0, 0, 24)
    g.fillRect(0, 0, component.width, component.height)
  }

  fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK = ActionButtonLook()
  }
}
