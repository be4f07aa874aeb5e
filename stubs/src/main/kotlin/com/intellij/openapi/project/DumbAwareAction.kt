// Stand-in for the IDE's DumbAwareAction: an action that may run while indexing; it can be bound to keys of a component.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ShortcutSet
import javax.swing.AbstractAction
import javax.swing.JComponent

abstract class DumbAwareAction : AnAction(), DumbAware {
  /** Runs the action when one of [shortcutSet]'s keys is pressed in [component] (if its update leaves it enabled). */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: JComponent?) {
    component ?: return
    val key = Any()
    for (stroke in shortcutSet.shortcuts) component.getInputMap(JComponent.WHEN_FOCUSED).put(stroke, key)
    component.actionMap.put(key, object : AbstractAction() {
      override fun actionPerformed(e: java.awt.event.ActionEvent?) {
        val event = AnActionEvent(DataContext { null }, templatePresentation.clone(), "keyboard")
        update(event)
        if (event.presentation.isEnabled) actionPerformed(event)
      }
    })
  }
}
