// Stand-in for the IDE's DocumentImpl: a text document that knows its line starts.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

/**
 * acceptSlashR is ignored here; the IDE's DocumentImpl rejects text containing '\r' unless it is
 * true.
 */
open class DocumentImpl(text: CharSequence, acceptSlashR: Boolean = false) : Document {
    constructor(text: CharSequence) : this(text, false)

    private var content: String = text.toString()
    private var readOnly = false
    private var stamp = 0L
    private var lineStarts: IntArray = computeLineStarts()

    override val text: String get() = content
    override val lineCount: Int get() = lineStarts.size
    override val isWritable: Boolean get() = !readOnly
    override val modificationStamp: Long get() = stamp

    override fun getLineStartOffset(line: Int): Int = lineStarts[line]

    override fun getLineEndOffset(line: Int): Int {
        if (line + 1 >= lineStarts.size) return content.length
        var end = lineStarts[line + 1] - 1
        if (end > lineStarts[line] && content[end - 1] == '\r') end--
        return end
    }

    override fun getLineNumber(offset: Int): Int {
        val idx = lineStarts.binarySearch(offset)
        return if (idx >= 0) idx else -idx - 2
    }

    override fun setReadOnly(isReadOnly: Boolean) { readOnly = isReadOnly }

    override fun setText(text: CharSequence) {
        check(!readOnly) { "document is read-only" }
        content = text.toString()
        stamp++
        lineStarts = computeLineStarts()
    }

    private fun computeLineStarts(): IntArray {
        val starts = ArrayList<Int>().apply { add(0) }
        content.forEachIndexed { i, c -> if (c == '\n') starts.add(i + 1) }
        return starts.toIntArray()
    }
}
