// Stand-in for rd's document synchronizer: keeps a client's copy of a document in step.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

interface DocumentSynchronizer {
    val document: Document
}
