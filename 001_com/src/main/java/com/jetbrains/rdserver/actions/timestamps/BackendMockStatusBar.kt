package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The status bar of a client's frame, as actions on the backend see it: it keeps the info text they set. */
class BackendMockStatusBar(val project: Project, val fileEditor: FileEditor?) : StatusBar {
  @Volatile
  private var infoText: String? = null

  override fun getInfo(): String? = infoText

  override fun setInfo(text: String?) {
    infoText = text
  }
}
