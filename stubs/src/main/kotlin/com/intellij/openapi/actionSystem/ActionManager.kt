// Stand-in for the IDE's ActionManager: the actions registered in plugin.xml, created by the host.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import host.HostApplication

open class ActionManager protected constructor() {
  fun getAction(id: String): AnAction? = (ApplicationManager.getApplication() as? HostApplication)?.findAction(id)

  /** The id under which the action's class is registered, if it is. */
  fun getId(action: AnAction): String? =
    (ApplicationManager.getApplication() as? HostApplication)?.entries("action")?.firstOrNull { it["class"] == action.javaClass.name }?.get("id")

  companion object {
    private val instance: ActionManager = com.intellij.openapi.actionSystem.ex.ActionManagerEx()

    @JvmStatic
    fun getInstance(): ActionManager = instance
  }
}
