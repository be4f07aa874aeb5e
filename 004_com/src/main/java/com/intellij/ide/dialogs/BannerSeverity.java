package com.intellij.ide.dialogs;

/** How urgent a licensing banner is. */
public enum BannerSeverity {
  INFO, WARNING, ERROR
}
