package com.intellij.ide.license.dialogs;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licensing notification that is expired when its licence state changes. */
final class ExpirableNotification extends Notification {
  ExpirableNotification(long key, String title, String content, NotificationType type) {
    super("", title, content, type);
  }
}
