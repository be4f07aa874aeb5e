// Stand-in for the IDE's EditorComponentImpl: the Swing component an editor paints in.
package com.intellij.openapi.editor.impl

import javax.swing.JComponent

class EditorComponentImpl(val editor: EditorImpl) : JComponent()
