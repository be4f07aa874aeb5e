// Stand-in for the IDE's PsiDocumentManager: the PSI file of each document of a project.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class PsiDocumentManager private constructor(private val project: Project) {
    private val files = ConcurrentHashMap<Document, PsiFile>()

    fun getPsiFile(document: Document): PsiFile? = files[document]
    fun addFile(file: PsiFile) { files[file.document] = file }

    companion object {
        private val managers = ConcurrentHashMap<Project, PsiDocumentManager>()
        @JvmStatic fun getInstance(project: Project): PsiDocumentManager = managers.computeIfAbsent(project) { PsiDocumentManager(it) }
    }
}
