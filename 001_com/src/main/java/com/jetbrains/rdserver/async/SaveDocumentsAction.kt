/*
 * Suspends while every unsaved document is saved inside a write action on the EDT.
 */
package com.jetbrains.rdserver.async

internal class SaveDocumentsAction {
  suspend fun saveAllDocuments2() {
    com.intellij.openapi.application.edtWriteAction {
      com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().saveAllDocuments()
    }

    return
  }
}
