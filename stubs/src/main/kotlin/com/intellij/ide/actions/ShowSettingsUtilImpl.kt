// Stand-in for the IDE's ShowSettingsUtilImpl: the settings groups of a project (none are registered in this host).
package com.intellij.ide.actions

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project

class ShowSettingsUtilImpl : ShowSettingsUtil() {
  companion object {
    @JvmStatic
    fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> = emptyArray()
  }
}
