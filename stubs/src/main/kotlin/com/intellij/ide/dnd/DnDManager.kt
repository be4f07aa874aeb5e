// Stand-in for the IDE's DnDManager: the drag sources and drop targets registered on components.
package com.intellij.ide.dnd

import javax.swing.JComponent

open class DnDManager {
  fun registerSource(source: DnDSource, component: JComponent) = component.putClientProperty(DnDSource::class.java, source)

  fun registerTarget(target: DnDTarget, component: JComponent) = component.putClientProperty(DnDTarget::class.java, target)

  companion object {
    private val instance = DnDManager()

    @JvmStatic
    fun getInstance(): DnDManager = instance
  }
}
