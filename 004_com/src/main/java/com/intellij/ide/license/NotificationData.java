package com.intellij.ide.license;

/** A licensing notification read from the notification descriptor. */
public class NotificationData {
}
