// Stand-in for the IDE's ProjectManager: the host's open projects and its default project (served by the host).
package com.intellij.openapi.project

import com.intellij.openapi.components.service
import com.intellij.util.application

abstract class ProjectManager {
  abstract fun getDefaultProject(): Project

  abstract fun getOpenProjects(): Array<Project>

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = application.service()
  }
}
