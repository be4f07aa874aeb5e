// Stand-in for the IDE's TreeUIHelper: installs speed search on a tree.
package com.intellij.ui

import javax.swing.JTree

open class TreeUIHelper {
  fun installTreeSpeedSearch(tree: JTree) {
    tree.putClientProperty("TreeUIHelper.speedSearch", true)
  }

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}
