// Stand-in for rd's BeCollapsiblePanel: a titled panel the client can collapse; [isExpanded] tells whether it is open.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeCollapsiblePanel(val content: BeControl, val title: String, expanded: Boolean) : BeControl() {
    val isExpanded = Property(expanded)
    override val children: List<BeControl> get() = listOf(content)
}
