package com.intellij.ide.remote.session;

import javax.swing.Icon;

/** A status line a session shows: its message, icon and detail text. */
public class StatusNotification {
  public final String message;
  public final Icon icon;
  public final String detail;

  public StatusNotification(String message, long key, Icon icon, String detail) {
    this.message = message;
    this.icon = icon;
    this.detail = detail;
  }
}
