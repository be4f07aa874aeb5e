// Stand-in for rd's BeAbstractText: a UI model that shows text.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeAbstractText : BeControl() {
    val shortcutIndex = Property(-1)
    val fontStyle = Property<BeFontStyle?>(null)
}
