// Stand-in for the IDE's DocumentationTargetProvider: the documentation targets at an offset of a file (an extension point).
package com.intellij.platform.backend.documentation

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiFile

fun interface DocumentationTargetProvider {
    fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget>

    companion object {
        @JvmField val EP_NAME: ExtensionPointName<DocumentationTargetProvider> = ExtensionPointName.create("com.intellij.platform.backend.documentation.targetProvider")

        fun documentationTargets(file: PsiFile, offset: Int): List<DocumentationTarget> =
            EP_NAME.extensionList.flatMap { it.documentationTargets(file, offset) }
    }
}
