package com.jetbrains.thinclient.projectView.dnd

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** Asks the backend to run this drop; the pane shows the result once it is done. */
internal fun AbstractRdProjectViewDndAction.scheduleRunDndActionOnBackend(pane: ThinClientProjectViewPane) {
  pane.binding.model.runDndAction.start(pane.binding.lifetime, this).result.advise(pane.binding.lifetime) { pane.updateFromRoot() }
}

@JvmName("runDndActionOnBackend")
internal fun scheduleRunDndActionOnBackend(action: AbstractRdProjectViewDndAction, pane: ThinClientProjectViewPane) =
  action.scheduleRunDndActionOnBackend(pane)
