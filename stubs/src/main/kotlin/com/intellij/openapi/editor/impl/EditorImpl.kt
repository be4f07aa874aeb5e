// Stand-in for the IDE's EditorImpl: an editor of a document with a fixed-size font and no folding, so visual and
// logical positions are the same and a pixel point maps to a line and column by the character size.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point

open class EditorImpl(override val document: Document, override val project: Project?) : UserDataHolderBase(), Editor {
    override val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
    val lineHeight: Int get() = LINE_HEIGHT
    val charWidth: Int get() = CHAR_WIDTH
    var editorKind: com.intellij.openapi.editor.EditorKind = com.intellij.openapi.editor.EditorKind.MAIN_EDITOR
    val scrollPane: javax.swing.JScrollPane = javax.swing.JScrollPane(contentComponent)
    val component: javax.swing.JComponent get() = scrollPane
    val caretModel: com.intellij.openapi.editor.CaretModel = com.intellij.openapi.editor.CaretModel(document)
    val selectionModel: com.intellij.openapi.editor.SelectionModel = com.intellij.openapi.editor.SelectionModel(document)
    /** While painting is suppressed the content component does not paint itself. */
    var isPaintingSuppressed: Boolean = false
        private set

    fun suppressPainting(suppress: Boolean) {
        isPaintingSuppressed = suppress
        if (!suppress) contentComponent.repaint()
    }

    override fun visualToLogicalPosition(visiblePos: VisualPosition): LogicalPosition =
        LogicalPosition(visiblePos.line, visiblePos.column, visiblePos.leansRight)

    fun xyToLogicalPosition(p: Point): LogicalPosition = LogicalPosition(maxOf(p.y, 0) / LINE_HEIGHT, maxOf(p.x, 0) / CHAR_WIDTH)

    companion object {
        const val LINE_HEIGHT = 16
        const val CHAR_WIDTH = 8
    }
}
