/*
 * Fills the shared user list from the host's FollowMeManager. Every user there is registered for
 * as long as its map entry lives. The followers set holds just the users who follow the local
 * client, and the session counts as on while more than one user is known. Following calls become
 * registerFollower and unregisterFollower calls with the local client id on one side.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.reactive.AddRemove

/** The backend's users of a project, as its [FollowMeManager] keeps them: the followers are the users who follow the host. */
internal class BackendUserManager(project: Project) : UserManager(project) {
  private val followMe = FollowMeManager.getInstance(project)

  init {
    followMe.users.view(serviceLifetime) { lifetime, entry -> registerUser(lifetime, entry.value) }
    followMe.followers.adviseAddRemove(serviceLifetime) { kind, who, whom ->
      val user = followMe.users[who] ?: return@adviseAddRemove
      // A removal takes the user out, and so does an add whose target is not the local client, so
      // a follower who switches to someone else leaves the set.
      if (kind == AddRemove.Add && whom == ClientId.localId) followersList.add(user) else followersList.remove(user)
    }
    followMe.users.advise(serviceLifetime) { sessionEnabledProperty.value = followMe.users.size > 1 }
  }

  override val cwmActionsAllowed: Boolean get() = true

  private fun clientIdOf(user: RdUserModel) = ClientId(user.userId.clientIdValue)

  override fun jumpTo(user: RdUserModel) {}

  override fun startFollowing(user: RdUserModel) = followMe.registerFollower(ClientId.localId, clientIdOf(user))

  override fun stopFollowing() = followMe.unregisterFollower(ClientId.localId)

  /**
   * Unlike startFollowing, the other user is registered as the follower and the local client as
   * the one followed.
   */
  override fun requestFollowing(user: RdUserModel, force: Boolean) = followMe.registerFollower(clientIdOf(user), ClientId.localId)

  override fun requestStopFollowing(user: RdUserModel) = followMe.unregisterFollower(clientIdOf(user))

  override fun getUserProperties(user: RdUserModel): RdUserProperties? = followMe.getUserProperties(RdUserId(user.userId.clientIdValue))
}
