// Stand-in for rd's BeEditorComboBox: an editable drop-down: an editor control plus item controls and the selected index.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
    val values: MutableList<BeControl> = ArrayList()
    val selectedIndex = Property(-1)
    override val children: List<BeControl> get() = listOf(editor) + values
}
