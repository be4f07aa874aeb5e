package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel

/** What a user is told about following. */
object UserNotifications {
  /** A forced request is followed at once; otherwise the user is asked first. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force || Messages.showYesNoDialog(project, "${user.name} asks you to follow them", "Follow") == Messages.YES) {
      onAccept()
    }
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
    Messages.showInfoMessage(project, "${fromUser.name} now follows ${toUser.name}", "Follow")
  }
}
