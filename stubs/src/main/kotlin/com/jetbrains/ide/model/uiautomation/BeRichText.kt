// Stand-in for rd's BeRichText: text with coloured parts.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.util.reactive.Property

class BeRichText : BeAbstractText() {
    val text = Property(RdRichAttributedText(emptyList()))
}
