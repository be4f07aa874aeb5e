package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** The editors a client session has opened on the backend, by the text control id the client knows them by. */
class BackendEditorHost {
  private val synchronizers = ConcurrentHashMap<TextControlId, BackendTextControlSynchronizer>()

  fun registerEditor(synchronizer: BackendTextControlSynchronizer) { synchronizers[synchronizer.id] = synchronizer }

  fun unregisterEditor(id: TextControlId) { synchronizers.remove(id) }

  /** The synchronizer of the editor the session's client opened as [id], if it is open. */
  fun tryGetSynchronizer(id: TextControlId): BackendTextControlSynchronizer? = synchronizers[id]

  /** The editor the session's client opened as [id], if it is open. */
  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = synchronizers[id]?.editor

  fun getTextControlId(editor: Editor): TextControlId? = synchronizers.values.firstOrNull { it.editor == editor }?.id

  companion object {
    fun getInstance(session: ClientAppSession): BackendEditorHost = session.service()

    /** The id [session]'s client knows [editor] by; null when the client has not opened it. */
    fun textControlIdForSession(editor: Editor, session: ClientAppSession): TextControlId? =
      session.getService(BackendEditorHost::class.java)?.getTextControlId(editor)
  }
}
