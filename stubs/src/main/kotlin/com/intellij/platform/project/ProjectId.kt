// Stand-in for the IDE's ProjectId: a project's identity as a value.
package com.intellij.platform.project

import com.intellij.openapi.project.Project

data class ProjectId(val value: String)

fun Project.projectId(): ProjectId = ProjectId(name)
