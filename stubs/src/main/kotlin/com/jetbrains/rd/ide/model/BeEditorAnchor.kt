// Stand-in for rd's BeEditorAnchor: a logical position of an editor.
package com.jetbrains.rd.ide.model

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)
