package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** The client's side of the unattended host's control: the control session, while one is open. */
class ThinClientUnattendedHostControlHost {
  val session = Property<ControlSession?>(null)

  /** An open control session and its model, once the host sent it. */
  class ControlSession(val model: ControlModel?)

  /** The control model: the admin access session while the user has one. */
  class ControlModel {
    val session = Property<AdminAccessSession?>(null)
  }

  /** Admin access to the host: lets the user disconnect other users. */
  class AdminAccessSession {
    val kick = Signal<RdUserId>()
  }

  companion object {
    fun getInstance(): ThinClientUnattendedHostControlHost = ApplicationManager.getApplication().service()
  }
}
