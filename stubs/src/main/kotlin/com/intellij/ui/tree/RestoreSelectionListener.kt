// Stand-in for the IDE's RestoreSelectionListener: keeps a selection when the selected node goes away (nothing to do here).
package com.intellij.ui.tree

import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent?) {}
}
