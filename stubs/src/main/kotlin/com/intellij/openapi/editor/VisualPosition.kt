// Stand-in for the IDE's VisualPosition: a line and column as shown on screen.
package com.intellij.openapi.editor

data class VisualPosition @JvmOverloads constructor(val line: Int, val column: Int, val leansRight: Boolean = false)
