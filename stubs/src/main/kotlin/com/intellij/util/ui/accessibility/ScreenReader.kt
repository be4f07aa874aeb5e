// Stand-in for the IDE's ScreenReader: whether screen reader support is on (system property `ide.support.screenreader`).
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic
  fun isActive(): Boolean = System.getProperty("ide.support.screenreader").toBoolean()
}
