// Stand-in for the IDE's NewUiValue: an override of the new-UI choice that holds for this run only.
package com.intellij.ui

object NewUiValue {
  @Volatile
  internal var overridden: Boolean? = null
    private set

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    overridden = newUi
  }
}
