// Stand-in for the IDE's LanguageConsoleImpl: a console with a history viewer above an input editor.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.BorderLayout

open class LanguageConsoleImpl(historyViewer: Editor, val consoleEditor: Editor) : ConsoleViewImpl(historyViewer) {
    init {
        (consoleEditor as? EditorImpl)?.let { add(it.component, BorderLayout.SOUTH) }
    }
}
