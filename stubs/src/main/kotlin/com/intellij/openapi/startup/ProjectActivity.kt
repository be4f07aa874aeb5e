// Stand-in for the IDE's ProjectActivity: run by the host once a project is open.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
