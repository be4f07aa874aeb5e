package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.ide.model.BePopupHostModel

/** A client session's popups and balloons: the model the client shows them from. Disposed with the session. */
class BackendPopupModelHost : Disposable {
  val uiModel = BePopupHostModel()

  override fun dispose() {
    uiModel.activePopups.clear()
    uiModel.beBalloons.clear()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPopupModelHost = session.service()
  }
}
