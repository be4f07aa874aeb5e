// Stand-in for the IDE's TextAttributes: colours and font type of highlighted text.
package com.intellij.openapi.editor.markup

import java.awt.Color

data class TextAttributes(
    var foregroundColor: Color? = null,
    var backgroundColor: Color? = null,
    var effectColor: Color? = null,
    var fontType: Int = 0,
)
