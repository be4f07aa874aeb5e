// Stand-in for rd's BeComboBox: a drop-down of item controls with the selected one; the client sets the selection.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeComboBox(items: List<BeControl>, selected: BeControl) : BeControlWithValidationOnProperty() {
    val items = Property(items)
    val selected = Property(selected)
    override val children: List<BeControl> get() = items.value
}
