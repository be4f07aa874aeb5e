// Stand-in for the IDE's IconManager: icons are loaded only once it is activated (a headless IDE activates it itself).
package com.intellij.ui

object IconManager {
  @Volatile
  var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(impl: Any?) {
    isActivated = true
  }
}
