// Stand-in for the IDE's ToolWindowFactory: creates a tool window's content.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

interface ToolWindowFactory {
    fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
    fun init(toolWindow: ToolWindow) {}
    suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
    fun shouldBeAvailable(project: Project): Boolean = true
}
