// Stand-in for rd's BeTreeGridLine: a line (node) of a tree grid, with its cells and child lines.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeTreeGridLine(val cells: List<BeControl> = emptyList()) : BeControl() {
    val isSelected = Property(false)
    val lines: MutableList<BeTreeGridLine> = ArrayList()
    override val children: List<BeControl> get() = cells + lines
}
