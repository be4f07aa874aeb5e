package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine

/** Keeps a client's editor [id] in step with the backend [editor]: its caret goes to the client through the patch engine. */
class BackendTextControlSynchronizer(val id: TextControlId, val editor: Editor, private val engine: PatchEngine) {
  /** A change that puts a client editor's caret at an offset. */
  data class CaretStateChange(val id: TextControlId, val offset: Int)

  @Volatile
  var caretOffset: Int = 0

  fun sendInitialCaretState() {
    engine.record(CaretStateChange(id, caretOffset))
  }
}
