// Stand-in for the IDE's PopupHandler: shows the registered action group as a popup menu on a component.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu

object PopupHandler {
  @JvmStatic
  fun installPopupMenu(component: JComponent, groupId: String, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val group = ActionManager.getInstance().getAction(groupId) as? ActionGroup ?: return
        val menu = JPopupMenu()
        // Each child becomes a flat item with its template text and is never updated, unlike the
        // IDE's action popup, which updates presentations and nests subgroups.
        for (action in group.getChildren(null)) {
          menu.add(JMenuItem(action.templateText).apply {
            addActionListener { action.actionPerformed(AnActionEvent(DataContext { null }, action.templatePresentation.clone(), place)) }
          })
        }
        menu.show(component, e.x, e.y)
      }
    })
  }
}
