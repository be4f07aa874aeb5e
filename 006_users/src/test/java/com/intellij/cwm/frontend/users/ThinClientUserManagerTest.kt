/*
 * Checks the guest-side user manager against a hand-built UserModel. Each test fills the model's
 * maps, binds a manager to it under the client id guest-2, then changes the model or calls the
 * manager and reads back the manager's views and the model's follow property. The application stub
 * runs invokeLater and invokeAndWait on the calling thread, so the effects of a model change can
 * be asserted as soon as the change returns.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ThinClientUserManagerTest {
  private val host = RdUserModel(RdUserId("Host"), "host", 0)
  /**
   * The name carries a control character; the first test expects the manager to list this user
   * with it removed.
   */
  private val guest = RdUserModel(RdUserId("guest-1"), "ann\u0007", 1)
  private val other = RdUserModel(RdUserId("guest-2"), "bob", 2)

  private val project = object : Project {
    override val name = "session"
    override val messageBus = MessageBus()
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }

  @BeforeEach
  fun runUiOnTheCallingThread() {
    ApplicationManager.setApplication(object : Application {
      override val messageBus = MessageBus()
      override fun <T : Any> getService(serviceClass: Class<T>): T? = null
      override fun invokeLater(runnable: Runnable) = runnable.run()
      override fun invokeAndWait(runnable: Runnable) = runnable.run()
      // Pooled work still runs on another thread through runAsync, so an assertion cannot count on
      // it having finished.
      override fun executeOnPooledThread(runnable: Runnable): Future<*> = CompletableFuture.runAsync(runnable)
      override val isDispatchThread = true
    })
  }

  private fun sessionOf(vararg users: RdUserModel) = UserModel().apply {
    users.forEach { this.users[it.userId] = it; userProperties[it.userId] = RdUserProperties() }
  }

  /**
   * Binding under guest-2 makes the user with that id the manager's me, which the first test
   * checks against other.
   */
  private fun bind(model: UserModel) = ThinClientUserManager(project).also { manager ->
    ClientId.withClientId(ClientId("guest-2")) { manager.bindWithModel(model) }
  }

  @Test
  fun `lists the session's users with clean names and follows a user whom it is asked to`() {
    val model = sessionOf(host, guest, other)
    val manager = bind(model)

    // The expected list keeps the order in which the users were put into the model, with only the
    // guest's name changed to ann.
    assertEquals(listOf(host, RdUserModel(guest.userId, "ann", 1), other), manager.users.toList())
    assertTrue(manager.sessionEnabled.value)
    assertEquals(other, manager.me.value)

    // A forced request is followed without a dialog, so both the model's follow and the manager's
    // lead move to the host.
    model.followingRequest.fire(RdUserFollowingRequest(host.userId, true))
    assertEquals(host.userId, model.follow.value)
    assertEquals(host, manager.lead.value)

    manager.requestFollowing(guest, true) // its own request comes back through the model and is not taken as one to follow
    assertEquals(host.userId, model.follow.value)
  }

  @Test
  fun `a user who loses the connection leaves the list and the followers`() {
    val model = sessionOf(host, guest, other)
    model.followers.add(guest.userId)
    val manager = bind(model)
    // A follower already in the model when the manager is bound is picked up as well.
    assertEquals(listOf(guest.userId), manager.followers.map { it.userId })

    // The follower entry goes first, then the user; after both removals neither view may still
    // hold the guest.
    model.followers.remove(guest.userId)
    model.users.remove(guest.userId)

    assertEquals(listOf(host, other), manager.users.toList())
    assertTrue(manager.followers.isEmpty())
  }

  @Test
  fun `the host stops this user's following, and a request that names another user is refused`() {
    val model = sessionOf(host, guest, other)
    val manager = bind(model)
    manager.startFollowing(host)

    // The stop request names guest-1, not the bound user guest-2, so it throws and the lead stays
    // on the host.
    assertThrows<IllegalStateException> { model.stopFollowingRequest.fire(guest.userId) }
    assertEquals(host, manager.lead.value)

    // A stop request that names this client's own user clears both the model's follow and the
    // lead.
    model.stopFollowingRequest.fire(other.userId)
    assertNull(model.follow.value)
    assertNull(manager.lead.value)
  }
}
