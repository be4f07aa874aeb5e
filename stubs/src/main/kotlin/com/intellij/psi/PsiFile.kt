// Stand-in for the IDE's PsiFile: a parsed file of a project, over a document.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

open class PsiFile(val project: Project, val document: Document, val name: String = "file") {
    open val isValid: Boolean get() = !project.isDisposed
}
