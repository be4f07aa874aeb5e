// Stand-in for rd's BeCheckbox: a check box with its text; the client sets [checked].
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeCheckbox(text: String) : BeControl() {
    val text = Property(text)
    val checked = Property(false)
}
