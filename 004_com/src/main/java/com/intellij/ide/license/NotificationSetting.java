package com.intellij.ide.license;

/** A setting of a licensing notification. */
public class NotificationSetting {
}
