package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Runs once a project is open on the frontend: tells the user which configs were imported from the host.
 */
internal class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    ImportedConfigsNotifier(project, this)()
  }

  fun notifyAboutImportedConfigs(project: Project) {
    val names = generateSequence { importedConfigs.poll() }.toList()
    if (names.isEmpty()) return
    Notification("ThinClient", "Imported configs", names.joinToString(", "), NotificationType.INFORMATION).notify(project)
  }

  companion object {
    /** Names of configs imported from the host that the user has not been told about yet. */
    val importedConfigs = ConcurrentLinkedQueue<String>()
  }
}
