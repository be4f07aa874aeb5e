// Stand-in for rd's SpanGridBuilder: builds a grid row by row; a new row starts with newRowChild, existingRowChild adds to it.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeSizingType

class SpanGridBuilder {
    private val rows = ArrayList<MutableList<BeControl>>()

    fun newRowChild(width: BeSizingType, height: BeSizingType, span: Int, content: () -> BeControl) {
        rows += mutableListOf(content())
    }

    fun existingRowChild(width: BeSizingType, span: Int, content: () -> BeControl) {
        check(rows.isNotEmpty()) { "no row to add to" }
        rows.last() += content()
    }

    internal fun build(): BeGrid = BeGrid(BeGrid.Orientation.Vertical, rows.map { BeGrid(BeGrid.Orientation.Horizontal, it) })
}
