// Stand-in for the IDE's FileDocumentManager: the documents of files, saved by the host (served by the host).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.components.service
import com.intellij.util.application

abstract class FileDocumentManager {
  abstract fun saveAllDocuments()

  companion object {
    @JvmStatic
    fun getInstance(): FileDocumentManager = application.service()
  }
}
