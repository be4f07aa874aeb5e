package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ProjectViewNavigateRequest
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime

internal val LOG = logger<ThinClientProjectViewPane>()

/** Binds a thin client project view pane to the backend's pane model for as long as [lifetime] lives. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel, val lifetime: Lifetime) {
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    if (ids.isEmpty()) return
    model.navigate.start(lifetime, ProjectViewNavigateRequest(ids, requestFocus, openInRightSplit))
  }
}
