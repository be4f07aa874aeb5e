/*
 * Mirrors the shared user model into this manager's local user state on a frontend client, and
 * sends the client's own jump, follow and follow-request actions back through that model.
 * bindWithModel must run before any other override, because every method reads the lateinit model.
 * It subscribes views and handlers bounded by serviceLifetime, so users, followers and connectable
 * users are registered and removed along with their own entry lifetimes. Follow state is driven by
 * writes to model.follow, and UserRequestFollowingCookie lets the request handlers skip requests
 * this client fired itself.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

/**
 * Manages users of a CWM session:
 * - jump
 * - follow
 * - part of controller actions.
 *
 * See [UserModel] to see model definitions for the section between Host, Clients and Controller.
 */
internal class ThinClientUserManager(project: Project) : UserManager(project) {
    /**
     * Assigned only in bindWithModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    companion object {
        private val logger = logger<ThinClientUserManager>()
    }

    override val cwmActionsAllowed: Boolean
        get() {
            val isController = FrontendProcessInfo.isController()

            // CWM actions are allowed in every frontend process except the controller.
            return !isController
        }

    internal fun bindWithModel(userModel: UserModel) {
        this.model = userModel

        // Each connectable user's connected flag is fed from its userProperties entry for as long
        // as that entry lives; users without properties are skipped.
        connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
            model.userProperties[connectableUser.user.userId]?.connected?.flowInto(connectableUserLt, connectableUser.connected)
        }

        // Users are registered with disallowed name characters stripped, not as received.
        model.users.view(serviceLifetime) { lt, _, user -> registerUser(lt, sanitizeUser(user)) }

        // A follower id missing from users throws instead of being skipped; addUnique drops the
        // follower again when its lifetime ends.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val user = model.users[userId] ?: error("User $userId not found")

            logger.debug { "userId ${user.userId.clientIdValue} followed by guest ${user.name}" }
            followersList.addUnique(lt, user)
        }

        model.follow.advise(serviceLifetime) { userId ->
            if (userId == null) {
                logger.debug { "Stopping following the host" }
            }
            else {
                logger.debug { "Following user $userId" }
            }

            // A null id clears the lead, and so does an id that is not in users.
            leadProperty.value = userId?.let { model.users[it] }
        }

        // Requested to follow user.
        model.followingRequest.advise(serviceLifetime) { request ->
            if (UserRequestFollowingCookie.isLocalChange()) return@advise

            // A request for an unknown user fails here rather than being ignored.
            val guestRequestedFollowTo =
                model.users[request.userId] ?: error("User ${request.userId} is expected to exist, please, check if users limit is reached")

            logger.debug { "Host asked to follow by guest with id ${guestRequestedFollowTo.userId.clientIdValue}, name '${guestRequestedFollowTo.name}'" }

            // startFollowing is passed as the callback, so following starts only if
            // askForFollowOtherUser invokes it.
            UserNotifications.askForFollowOtherUser(project, guestRequestedFollowTo, request.force) {
                startFollowing(guestRequestedFollowTo)
            }
        }

        // Requested to stop following user.
        model.stopFollowingRequest.advise(serviceLifetime) { followerId ->
            if (UserRequestFollowingCookie.isLocalChange()) return@advise

            // The stop request must name this client's own user; any other id fails the check with
            // IllegalStateException.
            check(me.value?.userId == followerId) {
                "model.follow previous and stopFollowingRequest should be the same users"
            }

            // Nothing is stopped or shown unless a lead is currently set.
            lead.value?.let {
                logger.debug { "Stopping following" }
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        model.followingRetarget.advise(serviceLifetime) { retarget -> UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser) }

        // The session is marked enabled on a later event-loop pass, after all of the subscriptions
        // above are in place.
        application.invokeLater { sessionEnabledProperty.set(true) }
    }

    private fun sanitizeUser(user: RdUserModel) = user.run {
        // Only the name changes; userId and colorBucket are copied unchanged.
        RdUserModel(userId, name.replace(RdConstants.notAllowedNameCharactersRegex, ""), colorBucket)
    }

    override fun jumpTo(user: RdUserModel) {
        logger.takeIf { it.isDebugEnabled }?.debug("Jumping to user with id ${user.userId}")

        model.jumpTo.fire(user.userId)
    }

    override fun startFollowing(user: RdUserModel) {
        // The key is found by comparing stored models to user by equality; if none matches, follow
        // becomes null, which stops following.
        model.follow.value = model.users.entries.find { (_, value) -> value == user }?.key
        recentLead = Property(lead.value)
    }

    override fun stopFollowing() {
        // The lead is captured before follow is cleared, so recentLead keeps the user that was
        // being followed.
        val currentLead = Property(lead.value)
        model.follow.value = null
        recentLead = currentLead
    }

    override fun requestFollowing(user: RdUserModel, force: Boolean) {
        // Inside the cookie the fire counts as local, so this client's own followingRequest
        // handler returns early.
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    override fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    fun getUserById(id: RdUserId) = model.users[id]

    override fun getUserProperties(user: RdUserModel): RdUserProperties? {
        return model.userProperties[user.userId]
    }

    override fun createUserActions(user: RdUserModel): List<AnAction> {
        // A null at any step of this chain means there is no admin-access session.
        val adminAccessSession = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value

        // Host users, and clients without an admin-access session, get only the base actions.
        if (adminAccessSession == null || user.isHost) {
            return super.createUserActions(user)
        }

        // The result is the base actions, then a separator, then the kick action for this user.
        val actions = super.createUserActions(user).plus(
            listOf(
                Separator(),
                createKickAction(adminAccessSession, user),
            )
        )

        return actions
    }
}
