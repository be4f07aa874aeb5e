package com.intellij.ide.license;

/** What a licensing session is connected to, and whether the last event on it was handled. */
public class ConnectionInfo {
  public final Object context;
  public final Object info;
  public final boolean active;
  public final boolean handled;

  public ConnectionInfo(Object context, Object info, boolean active, boolean handled, long key) {
    this.context = context;
    this.info = info;
    this.active = active;
    this.handled = handled;
  }

  public ConnectionInfo(long key, ActionContext context) {
    this(context, null, false, false, key);
  }
}
