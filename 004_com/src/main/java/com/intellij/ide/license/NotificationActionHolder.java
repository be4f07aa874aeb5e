package com.intellij.ide.license;

/** An action offered in a licensing notification. */
public class NotificationActionHolder {
}
