/*
 * Shows a warning header on tool windows whose backend mode is unsupported while at least one
 * follower is present, and removes those headers when the last follower leaves. The init block
 * sets up three subscriptions. A shown-listener covers windows opened later. A followers watcher
 * sweeps every existing window on the first join and on the last leave. A session-disabled watcher
 * clears the per-decorator flag stored under KEY. That flag marks a warning the user closed, so it
 * is not added again until the session is disabled.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

internal class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

  init {
    // The `!!` throws if the project has no local client session. The captured session is reused
    // by every later mode check.
    val session = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

    // Handles windows shown after the initial sweep, which skipped any window whose content had
    // not been created yet.
    project.messageBus.connect().subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        if (!hasFollowers()) return

        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, session)

        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // The followers signal can fire several times while followers stay non-empty, so this captured
    // flag makes only the empty-to-non-empty and non-empty-to-empty transitions trigger a sweep.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        // Show notifications only once.
        if (isShown) return@advise
        else isShown = true

        // Add all missing toolwindow notifications when the first follower will join.
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          // Do not create tool window content.
          // Non-used tool windows will be processed in [ToolWindowManagerListener.toolWindowShown].

          val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, session)
          if (mode.isUnsupported) {
            addNotification(toolWindow)
          }
        }

      } else {
        // Without a preceding add sweep there is nothing to remove, so repeated empty
        // notifications do nothing.
        if (!isShown) return@advise
        else isShown = false

        // Remove old warning notifications when the last follower leaves.
        val toolWindowManager = ToolWindowManager.getInstance(project)
        for (id in toolWindowManager.toolWindowIds) {
          val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
          removeNotification(toolWindow)
        }
      }
    }

    // Forget which notifications were closed when the session is disabled.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (id in toolWindowManager.toolWindowIds) {
        // Only windows with created content are touched, so this loop never forces content
        // creation.
        val toolWindowEx = toolWindowManager.getToolWindow(id)
          ?.takeIf { it.contentManagerIfCreated != null } as? ToolWindowEx
        (toolWindowEx?.decorator as? InternalDecoratorImpl)?.let {
          ClientProperty.remove(it, KEY)
        }
      }
    }
  }

  private fun hasFollowers() = UserManager.getInstance(project).followers.isNotEmpty()

  private fun addNotification(window: ToolWindow) {
    // Also reached from the initial sweep for windows never opened; it returns early so that
    // creating content is left to toolWindowShown.
    if (window.contentManagerIfCreated == null) return
    ((window as? ToolWindowEx)
      ?.decorator as? InternalDecoratorImpl)
      ?.let { decorator ->

        // Do not populate it again when the toolwindow was hidden, but was not removed.
        if (decorator.headerComponent != null || ClientProperty.get(decorator, KEY) == true) return

        val notification = MyNotification()
        notification.text = CodeWithMeBackendBundle.message("toolwindow.will.be.closed.if.you.open.unsupported.toolwindow")
        notification.toolTipText = CodeWithMeBackendBundle.message("toolwindow.will.be.closed.if.you.open.unsupported.toolwindow.tooltip")
        // The type check keeps the action from clearing a header that other code has installed
        // since. Setting KEY to true makes the check above skip this window on later shows.
        notification.setCloseAction {
          if (decorator.headerComponent !is MyNotification) return@setCloseAction
          ClientProperty.put(decorator, KEY, true)
          decorator.headerComponent = null
        }
        decorator.headerComponent = notification
      }
  }

  private fun removeNotification(window: ToolWindow) {
    // Only headers of type MyNotification are cleared, so unrelated decorator headers survive the
    // sweep. KEY is left set.
    if (window.contentManagerIfCreated == null) return
    ((window as? ToolWindowEx)
      ?.decorator as? InternalDecoratorImpl)
      ?.takeIf { it.headerComponent is MyNotification }
      ?.also { it.headerComponent = null }
  }

  /**
   * A private subclass, so an `is MyNotification` check identifies headers owned by this tracker.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    /**
     * A stored value of true on a decorator means the user closed the warning on that window.
     */
    val KEY = Key.create<Boolean>("BackendToolwindowUnsupportedNotificationTracker.removed")
  }
}
