// Stand-in for the IDE's ScrollPaneFactory: a scroll pane around a component, optionally without a border.
package com.intellij.ui

import java.awt.Component
import javax.swing.JScrollPane

object ScrollPaneFactory {
  @JvmStatic
  fun createScrollPane(view: Component?): JScrollPane = JScrollPane(view)

  @JvmStatic
  fun createScrollPane(view: Component?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(view).also { if (withoutBorder) it.border = null }
}
