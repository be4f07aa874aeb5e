// Stand-in for the rd platform's conversion of a tool window position model to an anchor.
package com.jetbrains.rd.ide.toolWindows

import com.intellij.openapi.wm.ToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition

fun BeToolWindowPosition.toIdeaAnchor(): ToolWindowAnchor = when (this) {
    BeToolWindowPosition.Left -> ToolWindowAnchor.LEFT
    BeToolWindowPosition.Right -> ToolWindowAnchor.RIGHT
    BeToolWindowPosition.Bottom -> ToolWindowAnchor.BOTTOM
    BeToolWindowPosition.Top -> ToolWindowAnchor.TOP
}
