// Stand-in for the IDE's NotificationsManager: the notifications published on the application's bus, not expired.
package com.intellij.notification;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The project argument is ignored in this stub, which returns matching notifications from every
 * project, whereas the IDE limits the result to that project's notifications.
 */
public final class NotificationsManager {
  private static NotificationsManager instance;
  private final List<Notification> published = new CopyOnWriteArrayList<>();

  private NotificationsManager() {
  }

  public static synchronized NotificationsManager getNotificationsManager() {
    if (instance == null) {
      instance = new NotificationsManager();
      ApplicationManager.getApplication().getMessageBus().connect().subscribe(Notifications.TOPIC, instance.published::add);
    }
    return instance;
  }

  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return published.stream()
      .filter(notification -> type.isInstance(notification) && !notification.isExpired())
      .toArray(size -> (T[]) Array.newInstance(type, size));
  }
}
