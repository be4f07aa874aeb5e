// Stand-in for the rd client's project view drag source: the pane's drag source, named after what it drags.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.projectView.impl.AbstractProjectViewPane

abstract class DnDClientSource(protected val basePane: AbstractProjectViewPane) : DnDSource {
  open fun getName(bean: DnDDragStartBean): String? = null
}
