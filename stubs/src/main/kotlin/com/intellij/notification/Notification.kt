// Stand-in for the IDE's Notification: a titled message of a group, shown by publishing it on the application's message bus.
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  open fun notify(project: Project?) {
    ApplicationManager.getApplication().messageBus.syncPublisher(Notifications.TOPIC).notify(this)
  }

  override fun toString(): String = "[$type] $title: $content"
}
