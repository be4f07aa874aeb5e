// Stand-in for the IDE's SettingsEditor: the settings dialog's panel, which shows one selected page.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import javax.swing.JPanel

open class SettingsEditor : JPanel() {
  var selected: Configurable? = null
    private set

  fun select(configurable: Configurable?) {
    selected = configurable
  }
}
