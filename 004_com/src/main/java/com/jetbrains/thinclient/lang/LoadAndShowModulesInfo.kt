package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collects modules info and shows the results dialog to the user on the EDT
 */
suspend fun loadAndShowModulesInfo(project: Project, selectedFrontendPlugin: IdeaPluginDescriptor, selectedBackendPluginId: String) {
  val modulesInfo = RdLanguageSplitFrontendHelper.collectAllModulesInfo(selectedFrontendPlugin, selectedBackendPluginId)
  withContext(Dispatchers.EDT) {
    RdLanguageSplitHelperAction.InfoDialog(project, modulesInfo, selectedFrontendPlugin.pluginId.idString, selectedBackendPluginId).show()
  }
}
