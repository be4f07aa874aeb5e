// Stand-in for the IDE's ToolWindowManagerListener: told about tool windows being registered and shown.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
    fun toolWindowsRegistered(ids: List<String>) {}
    fun toolWindowShown(toolWindow: ToolWindow) {}

    companion object {
        @JvmField
        val TOPIC = Topic("tool window events", ToolWindowManagerListener::class.java)
    }
}
