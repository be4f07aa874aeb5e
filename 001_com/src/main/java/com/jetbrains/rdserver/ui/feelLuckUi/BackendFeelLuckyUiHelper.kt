package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service

/**
 * Marks UI work done for a client session: the marker of the interaction the current thread runs under,
 * and whether a component popup may be built in place of a client-side one.
 */
class BackendFeelLuckyUiHelper {
  private val currentMarker = ThreadLocal<BackendFeelLuckyUiMarker?>()
  private val componentPopupAllowed = ThreadLocal.withInitial { false }

  val marker: BackendFeelLuckyUiMarker? get() = currentMarker.get()
  val isComponentPopupAllowed: Boolean get() = componentPopupAllowed.get()

  fun <T> executeWithUiInteractionMarker(marker: BackendFeelLuckyUiMarker, action: () -> T): T {
    val old = currentMarker.get()
    currentMarker.set(marker)
    try {
      return action()
    }
    finally {
      currentMarker.set(old)
    }
  }

  /** Runs [action] under [marker] unless another interaction is already marked; then it runs under that one. */
  fun <T> tryExecuteWithUiInteractionMarker(marker: BackendFeelLuckyUiMarker, action: () -> T): T =
    if (currentMarker.get() != null) action() else executeWithUiInteractionMarker(marker, action)

  fun <T> allowComponentPopup(action: () -> T): T {
    val old = componentPopupAllowed.get()
    componentPopupAllowed.set(true)
    try {
      return action()
    }
    finally {
      componentPopupAllowed.set(old)
    }
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = session.service()
  }
}
