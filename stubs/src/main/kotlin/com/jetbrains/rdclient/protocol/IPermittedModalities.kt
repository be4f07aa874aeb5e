// Stand-in for the rd client's permitted modalities: the modal states under which protocol messages are still handled.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.application.ModalityState

class IPermittedModalities {
  val permitted = java.util.concurrent.CopyOnWriteArraySet<ModalityState>()

  fun allowPumpProtocolUnderCurrentModality() {
    permitted += ModalityState.current()
  }

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic
    fun getInstance(): IPermittedModalities = instance
  }
}
