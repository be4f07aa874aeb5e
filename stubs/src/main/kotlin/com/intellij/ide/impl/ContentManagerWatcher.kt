// Stand-in for the IDE's ContentManagerWatcher: hides a tool window when its last tab goes.
package com.intellij.ide.impl

import com.intellij.openapi.wm.ToolWindow
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener

object ContentManagerWatcher {
    @JvmStatic
    fun watchContentManager(toolWindow: ToolWindow, contentManager: ContentManager) {
        toolWindow.setAvailable(contentManager.contentsList.isNotEmpty(), null)
        contentManager.addContentManagerListener(object : ContentManagerListener {
            override fun contentAdded(content: Content) = toolWindow.setAvailable(true, null)
            override fun contentRemoved(content: Content) {
                if (contentManager.contentsList.isEmpty()) toolWindow.setAvailable(false, null)
            }
        })
    }
}
