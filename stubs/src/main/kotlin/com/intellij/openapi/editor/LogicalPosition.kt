// Stand-in for the IDE's LogicalPosition: a line and column of a document, and which side a caret leans to.
package com.intellij.openapi.editor

data class LogicalPosition @JvmOverloads constructor(val line: Int, val column: Int, val leansForward: Boolean = false)
