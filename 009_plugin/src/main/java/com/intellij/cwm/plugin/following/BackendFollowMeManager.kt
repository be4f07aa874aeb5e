package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.util.lifetime

/** The backend's [FollowMeManager] of a project: the host is its first user, for as long as the project is open. */
internal class BackendFollowMeManager(project: Project) : FollowMeManager(project.lifetime) {
  init {
    initializeHostUser(project.lifetime)
  }

  override fun assertIsDispatchThread() = ApplicationManager.getApplication().assertIsDispatchThread()

  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    logger<BackendFollowMeManager>().info("$who follows $transitiveFollowId, whom ${whomUser.name} follows")
  }
}
