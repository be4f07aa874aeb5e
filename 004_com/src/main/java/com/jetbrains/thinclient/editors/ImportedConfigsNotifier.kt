package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

/**
 * Notifies about imported configs unless the project is already disposed.
 */
internal class ImportedConfigsNotifier(private val project: Project, private val startupActivity: ThinClientStartupActivity) {
  operator fun invoke() {
    if (project.isDisposed) return
    startupActivity.notifyAboutImportedConfigs(project)
  }
}
