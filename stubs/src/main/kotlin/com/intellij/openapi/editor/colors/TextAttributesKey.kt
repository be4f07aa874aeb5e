// Stand-in for the IDE's TextAttributesKey: the name of a colour scheme entry.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

data class TextAttributesKey(val externalName: String, val defaultAttributes: TextAttributes? = null) {
    companion object {
        @JvmStatic
        fun createTextAttributesKey(externalName: String, defaultAttributes: TextAttributes? = null) = TextAttributesKey(externalName, defaultAttributes)
    }
}
