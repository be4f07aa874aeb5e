// Stand-in for the IDE's IntentionPreviewComputable: works out an intention's preview; an intention that can give one implements IntentionPreviewProvider.
package com.intellij.codeInsight.intention.impl.preview

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import java.util.concurrent.Callable

class IntentionPreviewComputable(
    private val project: Project,
    private val action: IntentionAction,
    private val file: PsiFile,
    private val editor: Editor,
    private val fixOffset: Int,
) : Callable<IntentionPreviewInfo> {
    override fun call(): IntentionPreviewInfo =
        (action as? IntentionPreviewProvider)?.generatePreview(project, editor, file) ?: IntentionPreviewInfo.Empty

    /** An intention that can show what it would change. */
    interface IntentionPreviewProvider {
        fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo
    }
}
