// Stand-in for the IDE's NotificationAction: an action offered in a notification.
package com.intellij.notification;

public abstract class NotificationAction {
}
