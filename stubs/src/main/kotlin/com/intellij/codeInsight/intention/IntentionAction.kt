// Stand-in for the IDE's IntentionAction: an Alt+Enter action with a text, run on a file in an editor.
package com.intellij.codeInsight.intention

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface IntentionAction {
    val text: String
    val familyName: String get() = text
    fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean = true
    fun invoke(project: Project, editor: Editor?, file: PsiFile?)
    fun startInWriteAction(): Boolean = false
}
