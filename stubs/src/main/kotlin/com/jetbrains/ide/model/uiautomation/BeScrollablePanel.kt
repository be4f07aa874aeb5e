// Stand-in for rd's BeScrollablePanel: a control shown in a panel that scrolls as [policy] says.
package com.jetbrains.ide.model.uiautomation

class BeScrollablePanel(val content: BeControl, val policy: BeScrollbarPolicy) : BeControl() {
    override val children: List<BeControl> get() = listOf(content)
}
