// Stand-in for the IDE's ConsoleViewImpl: a panel showing its output editor.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.BorderLayout
import javax.swing.JPanel

open class ConsoleViewImpl(val editor: Editor?) : JPanel(BorderLayout()) {
    init {
        (editor as? EditorImpl)?.let { add(it.component, BorderLayout.CENTER) }
    }
}
