/*
 * Keeps the project-level view of a session's users that other code reads. Subclasses feed it
 * through registerUser and the protected sets and properties, while readers get only the views
 * users, followers, sessionEnabled, lead and me. registerUser ties each user's entries to a
 * lifetime, so ending that lifetime takes the user out of the list and connectableUsers, and out
 * of me if it was the local user. Following, jumping and user properties are left to subclasses,
 * which map them onto their own model.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableSet
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.ViewableSet

/** The users of a project's session, who follows whom, and whether the session is on. */
abstract class UserManager(val project: Project) : LifetimedService() {
  protected val usersList = ViewableSet<RdUserModel>()
  protected val followersList = ViewableSet<RdUserModel>()
  protected val sessionEnabledProperty = Property(false)
  protected val leadProperty = Property<RdUserModel?>(null)
  protected val connectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  protected var recentLead: Property<RdUserModel?> = Property(null)
  private val meProperty = Property<RdUserModel?>(null)

  val users: IViewableSet<RdUserModel> get() = usersList
  val followers: IViewableSet<RdUserModel> get() = followersList
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  /** The local user: the one registered with the id of the client this process works for. */
  val me: IPropertyView<RdUserModel?> get() = meProperty

  abstract val cwmActionsAllowed: Boolean

  /**
   * addUnique ties the user's place in the list to the lifetime, so it goes away when the lifetime
   * ends.
   */
  protected fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    usersList.addUnique(lifetime, user)
    // Nothing more is registered on a lifetime that is already over, so no map entry is left
    // without a termination hook to remove it.
    if (!lifetime.isAlive) return
    connectableUsers[user.userId] = ConnectableUser(user, Property(false))
    lifetime.onTermination { connectableUsers.remove(user.userId) }
    // The user whose id value equals the current client id becomes me; a manager bound under
    // guest-2 therefore sees the user guest-2 as me.
    if (user.userId.clientIdValue == ClientId.current.value) {
      meProperty.value = user
      // me is cleared only if it still holds this user, so a different user set as me in the
      // meantime is kept.
      lifetime.onTermination { if (meProperty.value == user) meProperty.value = null }
    }
  }

  /** The actions offered on a user: jump to them and follow them. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(
    object : AnAction("Jump to ${user.name}") { override fun actionPerformed(e: AnActionEvent) = jumpTo(user) },
    object : AnAction("Follow ${user.name}") { override fun actionPerformed(e: AnActionEvent) = startFollowing(user) },
  )

  abstract fun jumpTo(user: RdUserModel)
  abstract fun startFollowing(user: RdUserModel)
  abstract fun stopFollowing()
  abstract fun requestFollowing(user: RdUserModel, force: Boolean)
  abstract fun requestStopFollowing(user: RdUserModel)
  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  companion object {
    // Returns whichever UserManager subclass the project registers as its service.
    fun getInstance(project: Project): UserManager = project.service<UserManager>()
  }
}
