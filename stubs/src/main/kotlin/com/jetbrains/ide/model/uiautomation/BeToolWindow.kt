// Stand-in for rd's BeToolWindow: a tool window as a client shows it.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty

class BeToolWindow(
    val title: BeLabel = BeLabel(),
    val position: BeToolWindowPosition = BeToolWindowPosition.Bottom,
    val canCloseContents: Boolean = true,
    val sideTool: Boolean = false,
) : BeControl() {
    val state = OptProperty<BeToolWindowState>()
}
