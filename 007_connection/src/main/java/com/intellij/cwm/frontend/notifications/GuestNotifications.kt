/*
 * Shows the error dialogs a guest gets when its connection ends, plus one info message for stopped
 * following. Each error entry point passes a key prefix to show. show reads "<prefix>.title" from
 * the common bundle and also reads "<prefix>.message" unless a message is given, so every prefix
 * used here needs both properties.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** Dialogs a guest sees when its connection ends; each runs [onClose] once shown. */
object GuestNotifications {
  /**
   * onClose runs only after showErrorDialog has returned, and a null onClose is skipped.
   */
  private fun show(key: String, message: String?, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(message ?: CodeWithMeCommonBundle.message("$key.message"), CodeWithMeCommonBundle.message("$key.title"))
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = show("guest.limit.reached", null, onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = show("no.retries.left", null, onClose)
  /**
   * A given message replaces the bundle text, but the title still comes from
   * session.not.found.title.
   */
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = show("session.not.found", message, onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = show("connection.declined", message, onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = show("kicked.by.host", null, onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = show("free.session.ended", null, onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = show("session.ended.by.host", message, onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = show("host.exiting", message, onClose)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = show("error", message, onClose)
  /**
   * Unlike the error dialogs, this one is tied to a project and takes no onClose.
   */
  fun showFollowingStoppedNotification(project: Project) =
    Messages.showInfoMessage(project, CodeWithMeCommonBundle.message("following.stopped.message"), CodeWithMeCommonBundle.message("following.stopped.title"))
}
