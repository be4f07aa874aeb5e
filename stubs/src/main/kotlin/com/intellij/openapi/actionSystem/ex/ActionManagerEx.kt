// Stand-in for the IDE's ActionManagerEx: performs an action between the before/after callbacks.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionResult

/**
 * This stub fires no AnActionListener callbacks around the runnable, where the IDE does.
 */
open class ActionManagerEx : ActionManager() {
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable): AnActionResult {
    action.update(event)
    if (!event.presentation.isEnabled) return AnActionResult.IGNORED
    return try {
      runnable.run()
      AnActionResult.PERFORMED
    } catch (t: Throwable) {
      AnActionResult.failed(t)
    }
  }
}
