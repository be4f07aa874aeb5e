/*
 * A client-side version of the zipped-log collection action. It runs its update on a background
 * thread, and only changes the presentation (to a preview icon) when the action is shown in the
 * unattended host menu label place. Logs are gathered through the base class's client collection,
 * and it always reports that remote logs can be collected.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.io.File

class ClientCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(),
  DumbAware {
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
  override fun update(e: AnActionEvent) {
    // In any other place, the presentation is left exactly as received.
    if (e.place != UnattendedHostMenuLabelAction.ACTION_PLACE) return
    val presentation = e.presentation.clone()
    presentation.icon = AllIcons.Actions.Preview
    e.presentation.copyFrom(presentation)
  }

  override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
    return collectLogsFromClient(project, collectClientLogs)
  }

  override fun canCollectRemoteLogs(project: Project?): Boolean {
    return true
  }
}
