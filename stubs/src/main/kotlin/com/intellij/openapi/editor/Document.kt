// Stand-in for the IDE's Document: text split into lines.
package com.intellij.openapi.editor

interface Document {
    val text: String
    val textLength: Int get() = text.length
    val lineCount: Int
    val charsSequence: CharSequence get() = text
    val immutableCharSequence: CharSequence get() = text
    /**
     * Fixed at 0 here; IDE stamps change with every edit.
     */
    val modificationStamp: Long get() = 0
    fun getLineStartOffset(line: Int): Int
    fun getLineEndOffset(line: Int): Int
    fun getLineNumber(offset: Int): Int
    fun setReadOnly(isReadOnly: Boolean)
    val isWritable: Boolean
    fun setText(text: CharSequence)
}
