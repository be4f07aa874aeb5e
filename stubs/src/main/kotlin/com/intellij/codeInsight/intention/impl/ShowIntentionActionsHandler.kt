// Stand-in for the IDE's ShowIntentionActionsHandler: runs the chosen intention on the file in the editor.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
    @JvmStatic
    fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
        if (!action.isAvailable(file.project, editor, file)) return false
        action.invoke(file.project, editor, file)
        return true
    }
}
