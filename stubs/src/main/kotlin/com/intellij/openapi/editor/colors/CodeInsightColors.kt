// Stand-in for the IDE's CodeInsightColors: well-known colour scheme keys.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

object CodeInsightColors {
    /**
     * Keys here carry fixed default colours, while the IDE's keys get their attributes from the
     * colour scheme.
     */
    @JvmField val HYPERLINK_ATTRIBUTES = TextAttributesKey("HYPERLINK_ATTRIBUTES", TextAttributes(Color.BLUE, fontType = Font.PLAIN))
    @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES = TextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES", TextAttributes(Color(128, 0, 128), fontType = Font.PLAIN))
    @JvmField val ERRORS_ATTRIBUTES = TextAttributesKey("ERRORS_ATTRIBUTES", TextAttributes(Color.RED))
    @JvmField val WARNINGS_ATTRIBUTES = TextAttributesKey("WARNINGS_ATTRIBUTES", TextAttributes(Color.ORANGE))

    @JvmStatic
    val all: List<TextAttributesKey> get() = listOf(HYPERLINK_ATTRIBUTES, FOLLOWED_HYPERLINK_ATTRIBUTES, ERRORS_ATTRIBUTES, WARNINGS_ATTRIBUTES)
}
