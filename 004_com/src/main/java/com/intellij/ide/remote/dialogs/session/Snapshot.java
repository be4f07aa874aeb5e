package com.intellij.ide.remote.dialogs.session;

/** What a session banner shows: its title, whether it can be closed, and its actions. */
public class Snapshot {
  public final String title;
  public final boolean closable;
  public final ActionItem[] actions;

  public Snapshot(String title, boolean closable, ActionItem[] actions) {
    this.title = title;
    this.closable = closable;
    this.actions = actions;
  }
}
