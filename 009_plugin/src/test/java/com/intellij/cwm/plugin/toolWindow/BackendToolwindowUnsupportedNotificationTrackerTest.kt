/*
 * Builds a minimal host project whose only services are a test UserManager and a backend
 * tool-window manager, registers a host session, then shows a tool window and checks how the
 * unsupported-notification tracker reacts. With no followers, no header is added to the window's
 * decorator. Adding a follower makes the tracker query the tool window's mode, and the test
 * expects that query to fail while the mode provider sets up its string table.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.util.messages.MessageBus
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import com.jetbrains.rdserver.toolWindow.BackendToolWindow
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class BackendToolwindowUnsupportedNotificationTrackerTest {
  private val project = TestProject()
  private val session = HostSession(project)

  @AfterEach
  fun dispose() {
    // Undoes the session registration before the project is disposed.
    ClientSessionsManager.unregister(session)
    Disposer.dispose(project)
  }

  @Test
  fun `a shown tool window gets no notice without followers, and a follower stops at the mode provider's string table`() {
    ClientSessionsManager.registerProjectSession(session)
    // The tracker is created only for what its constructor sets up; the test keeps no reference to
    // it.
    BackendToolwindowUnsupportedNotificationTracker(project)
    val manager = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
    val toolWindow = BackendToolWindow("Terminal", session, BeToolWindow(), null, Lifetime.Eternal)
    toolWindow.contentManager
    manager.registerToolWindow(toolWindow)
    manager.showToolWindow("Terminal")
    // A null header means no notice was put on the shown window while nobody follows the host.
    assertNull((toolWindow.decorator as InternalDecoratorImpl).headerComponent)

    // With a follower the tracker asks for the tool window's mode, whose provider builds its string table from an empty literal.
    val error = assertThrows<ExceptionInInitializerError> { project.users.follow(RdUserModel(RdUserId("guest"), "guest", 1)) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  private class TestUserManager(project: Project) : UserManager(project) {
    /**
     * Adds straight to followersList and skips registerUser, so the follower need not be among the
     * users.
     */
    fun follow(user: RdUserModel) { followersList.add(user) }
    override val cwmActionsAllowed = true
    override fun jumpTo(user: RdUserModel) {}
    override fun startFollowing(user: RdUserModel) {}
    override fun stopFollowing() {}
    override fun requestFollowing(user: RdUserModel, force: Boolean) {}
    override fun requestStopFollowing(user: RdUserModel) {}
    override fun getUserProperties(user: RdUserModel): RdUserProperties? = null
  }

  private class TestProject : Project {
    private val bus = MessageBus()
    val users = TestUserManager(this)
    private val toolWindows = BackendServerToolWindowManager(this)
    override val name = "test"
    override val messageBus get() = bus
    /**
     * Only UserManager and ToolWindowManager are answered; any other service request returns null.
     */
    override fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.cast(when (serviceClass) {
      UserManager::class.java -> users
      ToolWindowManager::class.java -> toolWindows
      else -> null
    })
  }

  private class HostSession(override val project: Project) : ClientProjectSession {
    /**
     * The local client id makes this session stand for the host itself rather than a guest or
     * controller.
     */
    override val clientId = ClientId.localId
    /**
     * Throws on access, so any path that reaches the app session fails the test.
     */
    override val appSession: ClientAppSession get() = throw UnsupportedOperationException()
    override val isController = false
    override val messageBus = MessageBus()
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }
}
