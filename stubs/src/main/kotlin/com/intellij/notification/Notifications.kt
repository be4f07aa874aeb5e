// Stand-in for the IDE's Notifications topic: notifications are published on the application's message bus.
package com.intellij.notification

import com.intellij.util.messages.Topic

fun interface Notifications {
  fun notify(notification: Notification)

  object Bus {
    @JvmStatic
    fun notify(notification: Notification) = notification.notify(null)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Notifications> = Topic("Notifications", Notifications::class.java)
  }
}
