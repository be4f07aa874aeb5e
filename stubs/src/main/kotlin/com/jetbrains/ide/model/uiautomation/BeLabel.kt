// Stand-in for rd's BeLabel: a text label model.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

class BeLabel(val isHtml: Boolean = false) : BeAbstractText() {
    val text = Property("")
}
