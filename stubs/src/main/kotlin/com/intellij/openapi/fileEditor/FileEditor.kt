// Stand-in for the IDE's FileEditor: an editor of a file, with a name and a component.
package com.intellij.openapi.fileEditor

import javax.swing.JComponent

interface FileEditor {
    val name: String
    val component: JComponent
}
