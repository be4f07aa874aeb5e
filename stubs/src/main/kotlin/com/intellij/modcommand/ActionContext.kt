// Stand-in for the IDE's ActionContext: where an intention runs (project, editor, caret offset).
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

class ActionContext(val project: Project?, val editor: Editor?, val offset: Int)
