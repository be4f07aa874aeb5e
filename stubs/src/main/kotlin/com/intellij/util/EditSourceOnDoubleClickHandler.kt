// Stand-in for the IDE's EditSourceOnDoubleClickHandler: a tree mouse listener that opens the double-clicked node's source.
package com.intellij.util

import java.awt.event.MouseAdapter
import javax.swing.JTree

object EditSourceOnDoubleClickHandler {
  open class TreeMouseListener(private val tree: JTree) : MouseAdapter() {
    fun installOn(component: JTree) {
      component.addMouseListener(this)
    }
  }
}
