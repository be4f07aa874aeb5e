// Stand-in for the IDE's ExperimentalUI: whether the new UI is on (system property `ide.experimental.ui`, default on).
package com.intellij.ui

object ExperimentalUI {
  @Volatile
  private var newUi: Boolean = System.getProperty("ide.experimental.ui")?.toBoolean() ?: true

  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.overridden ?: newUi

  @JvmStatic
  fun setNewUI(value: Boolean) {
    newUi = value
  }
}
