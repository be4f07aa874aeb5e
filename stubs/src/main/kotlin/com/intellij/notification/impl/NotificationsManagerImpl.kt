// Stand-in for the IDE's NotificationsManagerImpl: the client property that marks a notification balloon's content.
package com.intellij.notification.impl

import com.intellij.openapi.util.Key

object NotificationsManagerImpl {
    @JvmField val NOTIFICATION_BALLOON_FLAG: Key<Boolean> = Key.create("NotificationsManagerImpl.ideBalloon")
}
