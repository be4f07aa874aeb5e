// Stand-in for the IDE's JBInsets: insets already scaled for the screen.
package com.intellij.util.ui

import java.awt.Insets

class JBInsets(top: Int, left: Int, bottom: Int, right: Int) : Insets(top, left, bottom, right) {
  companion object {
    @JvmStatic fun emptyInsets(): JBInsets = JBInsets(0, 0, 0, 0)
  }
}
