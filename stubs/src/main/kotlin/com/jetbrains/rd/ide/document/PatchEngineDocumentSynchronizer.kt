// Stand-in for rd's PatchEngineDocumentSynchronizer: sends a document's text to a client through a patch engine.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.requests.PatchEngine

open class PatchEngineDocumentSynchronizer(val documentId: String, override val document: Document, private val engine: PatchEngine) : DocumentSynchronizer {
    /** A change that sets a client's copy of the document to [text]. */
    data class InitialTextChange(val documentId: String, val text: String)

    /** Records the document's whole text as its first change. */
    fun sendInitialTextChange() {
        engine.record(InitialTextChange(documentId, document.text))
    }
}
