// Stand-in for the IDE's ToolWindowManagerImpl: keeps registered tool windows, which one is visible and which is active, and tells listeners when one is shown.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener

open class ToolWindowManagerImpl(val project: Project) : ToolWindowManager() {
    private val toolWindows = LinkedHashMap<String, ToolWindow>()
    private val visible = LinkedHashSet<String>()
    private var activeId: String? = null

    override val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()
    override val activeToolWindowId: String? get() = activeId

    override fun getToolWindow(id: String?): ToolWindow? = toolWindows[id]

    open fun registerToolWindow(toolWindow: ToolWindow) {
        toolWindows[toolWindow.id] = toolWindow
        project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowsRegistered(listOf(toolWindow.id))
    }

    open fun unregisterToolWindow(id: String) {
        toolWindows.remove(id)
        visible.remove(id)
        if (activeId == id) activeId = null
    }

    open fun isToolWindowVisible(id: String): Boolean = id in visible

    open fun isActiveToolWindow(id: String): Boolean = activeId == id

    open fun showToolWindow(id: String) {
        val toolWindow = toolWindows[id] ?: return
        if (visible.add(id)) project.messageBus.syncPublisher(ToolWindowManagerListener.TOPIC).toolWindowShown(toolWindow)
    }

    /**
     * hideSide is ignored here, while the IDE also hides that side's other tool windows.
     */
    open fun hideToolWindow(id: String, hideSide: Boolean) {
        visible.remove(id)
        if (activeId == id) activeId = null
    }

    /**
     * autoFocusContents is ignored and focus never moves here, unlike the IDE, which focuses the
     * content.
     */
    open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
        showToolWindow(id)
        if (id in toolWindows) activeId = id
        runnable?.run()
    }
}
