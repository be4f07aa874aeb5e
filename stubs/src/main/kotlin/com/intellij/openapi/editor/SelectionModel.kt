// Stand-in for the IDE's SelectionModel: the single selected range of an editor.
package com.intellij.openapi.editor

class SelectionModel(private val document: Document) {
    var selectionStart: Int = 0
        private set
    var selectionEnd: Int = 0
        private set

    fun setSelection(startOffset: Int, endOffset: Int) {
        selectionStart = minOf(startOffset, endOffset).coerceIn(0, document.textLength)
        selectionEnd = maxOf(startOffset, endOffset).coerceIn(0, document.textLength)
    }

    fun hasSelection(): Boolean = selectionStart != selectionEnd
}
