// Stand-in for the IDE's CaretModel: the single caret of an editor, kept inside its document.
package com.intellij.openapi.editor

class CaretModel(private val document: Document) {
    var offset: Int = 0
        get() = field.coerceIn(0, document.textLength)

    fun moveToOffset(offset: Int) {
        this.offset = offset.coerceIn(0, document.textLength)
    }
}
