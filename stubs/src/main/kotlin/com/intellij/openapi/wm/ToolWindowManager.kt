// Stand-in for the IDE's ToolWindowManager: the tool windows of a project.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project

abstract class ToolWindowManager {
    abstract val toolWindowIds: Array<String>
    abstract fun getToolWindow(id: String?): ToolWindow?
    abstract val activeToolWindowId: String?

    companion object {
        @JvmStatic
        fun getInstance(project: Project): ToolWindowManager =
            project.getService(ToolWindowManager::class.java) ?: throw IllegalStateException("no tool window manager in $project")
    }
}
