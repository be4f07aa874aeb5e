// Stand-in for the IDE's EditorHyperlinkSupport: the text of a document line as filters see it.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
    /** The line's text, with its line break when [includeEol] and the line has one. */
    @JvmStatic
    fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
        val start = document.getLineStartOffset(lineNumber)
        var end = document.getLineEndOffset(lineNumber)
        if (includeEol && end < document.textLength) end = if (lineNumber + 1 < document.lineCount) document.getLineStartOffset(lineNumber + 1) else document.textLength
        return document.text.substring(start, end)
    }
}
