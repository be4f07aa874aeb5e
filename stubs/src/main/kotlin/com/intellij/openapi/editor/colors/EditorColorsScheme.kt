// Stand-in for the IDE's EditorColorsScheme: text attributes by key.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

open class EditorColorsScheme(val name: String) {
    private val attributes = LinkedHashMap<TextAttributesKey, TextAttributes>()

    fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key] ?: key.defaultAttributes

    fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }
}
