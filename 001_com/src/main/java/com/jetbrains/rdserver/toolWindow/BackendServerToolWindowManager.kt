package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl

/**
 * The project's tool windows on the backend: the host's own ones, and for each client the [BackendToolWindow]s it got;
 * a lookup under a client's id finds that client's tool window first.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private val clientToolWindows = HashMap<ClientId, MutableMap<String, BackendToolWindow>>()

  fun registerClientToolWindow(toolWindow: BackendToolWindow) {
    clientToolWindows.getOrPut(toolWindow.session.clientId) { LinkedHashMap() }[toolWindow.id] = toolWindow
    toolWindow.init()
  }

  /** The host's tool window with this id, whichever client asks. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  override fun getToolWindow(id: String?): ToolWindow? =
    clientToolWindows[ClientId.current]?.get(id) ?: super.getToolWindow(id)

  override fun unregisterToolWindow(id: String) {
    val clientWindows = clientToolWindows[ClientId.current]
    if (clientWindows?.remove(id) != null) return
    super.unregisterToolWindow(id)
  }
}
