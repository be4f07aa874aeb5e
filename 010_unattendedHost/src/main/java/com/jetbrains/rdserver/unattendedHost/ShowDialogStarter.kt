/*
 * Runs an IDE action when the running host gets an external command line.
 * processExternalCommandLine passes the second argument (the dialog) and this starter to
 * ShowDialogCommand. invokeAction looks up an action by id, fails when there is none, and performs
 * it on the UI thread with an empty data context.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Opens a dialog of the host on an external command line: `<id> <dialog>` (see [ShowDialogCommand]). */
internal class ShowDialogStarter : ApplicationStarter {
  override val requiredModality: Int get() = ApplicationStarter.ANY_MODALITY

  override fun canProcessExternalCommandLine(): Boolean = true

  /**
   * getOrNull(1) gives null rather than throwing when the command line has only the starter's id
   * and no dialog argument.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    ShowDialogCommand(args.getOrNull(1), this)()

  suspend fun invokeAction(actionId: String) {
    // checkNotNull throws IllegalStateException with "no action <id>" when no action is registered
    // under that id.
    val action = checkNotNull(ActionManager.getInstance().getAction(actionId)) { "no action $actionId" }
    // actionPerformed runs on the EDT, and withContext suspends the caller until it returns.
    withContext(Dispatchers.EDT) {
      action.actionPerformed(AnActionEvent(DataContext.EMPTY_CONTEXT, Presentation(), "ShowDialogStarter"))
    }
  }
}
