// Stand-in for rd's project ids: a project is known to clients by its name.
@file:JvmName("ProjectIdsKt")
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId get() = RdProjectId(name)

/** The open project a client knows by this id. */
fun RdProjectId.toProject(): Project? =
    com.intellij.openapi.project.ProjectManager.getInstance().getOpenProjects().firstOrNull { it.rdProjectId == this }
