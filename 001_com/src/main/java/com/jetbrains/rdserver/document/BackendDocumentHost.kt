package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.document.DocumentSynchronizer
import java.util.concurrent.ConcurrentHashMap

/** The documents a client session has open, by the id the client knows them by, with their synchronizers. */
class BackendDocumentHost {
  private val synchronizers = ConcurrentHashMap<String, DocumentSynchronizer>()

  fun register(documentId: String, synchronizer: DocumentSynchronizer) { synchronizers[documentId] = synchronizer }

  fun unregister(documentId: String) { synchronizers.remove(documentId) }

  fun getSynchronizer(documentId: String): DocumentSynchronizer? = synchronizers[documentId]

  companion object {
    fun getInstance(session: ClientAppSession): BackendDocumentHost = session.service()
  }
}

/** The synchronizer of the document this id names for [session]'s client; null when the client does not have it open. */
fun String.toSynchronizerOrNull(session: ClientAppSession): DocumentSynchronizer? =
  session.getService(BackendDocumentHost::class.java)?.getSynchronizer(this)
