// Stand-in for rd's BeGrid: controls laid out in rows (vertical) or columns (horizontal).
package com.jetbrains.ide.model.uiautomation

class BeGrid(val orientation: Orientation, val items: List<BeControl>) : BeControl() {
    enum class Orientation { Vertical, Horizontal }
    override val children: List<BeControl> get() = items

    /** The control put in place of [items] by setElement, if any. */
    val element = com.jetbrains.rd.util.reactive.Property<BeControl?>(null)
}
