// Stand-in for the IDE's ShowSettingsUtil: shows settings pages; here their names are written to standard error, as Messages does.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

abstract class ShowSettingsUtil {
  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    System.err.println("Settings: ${configurable.displayName}")
    return true
  }

  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    System.err.println("Settings: " + groups.joinToString { it.displayName })
  }

  companion object {
    @JvmStatic
    fun getInstance(): ShowSettingsUtil = com.intellij.ide.actions.ShowSettingsUtilImpl()
  }
}
