package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap

/** The file editors a client has opened in a project, by the id the client knows them by. */
class BackendFileEditorHost {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun registerEditor(id: RdFileEditorId, editor: FileEditor) { editors[id] = editor }

  fun unregisterEditor(id: RdFileEditorId) { editors.remove(id) }

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = session.service()
  }
}
