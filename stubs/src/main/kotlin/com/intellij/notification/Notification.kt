// Stand-in for the IDE's Notification: a titled message of a group, shown by publishing it on the application's message bus.
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  open fun notify(project: Project?) {
    ApplicationManager.getApplication().messageBus.syncPublisher(Notifications.TOPIC).notify(this)
  }

  val actions: MutableList<NotificationAction> = ArrayList()

  fun addAction(action: NotificationAction): Notification {
    actions += action
    return this
  }

  var isExpired: Boolean = false
    private set

  /** Takes the notification off the screen; it is not listed any more. */
  open fun expire() {
    isExpired = true
  }

  override fun toString(): String = "[$type] $title: $content"
}
