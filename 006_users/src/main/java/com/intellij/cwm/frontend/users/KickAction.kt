/*
 * Makes a menu action, titled with the user's name, that fires the admin session's kick signal
 * with that user's id each time it is performed.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/** Asks the host, through the admin access session, to disconnect [user]. */
internal fun createKickAction(session: ThinClientUnattendedHostControlHost.AdminAccessSession, user: RdUserModel): AnAction =
  object : AnAction("Disconnect ${user.name}") {
    override fun actionPerformed(e: AnActionEvent) = session.kick.fire(user.userId)
  }
