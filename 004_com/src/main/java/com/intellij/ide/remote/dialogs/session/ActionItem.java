package com.intellij.ide.remote.dialogs.session;

import java.util.function.Consumer;

/** An action a session banner offers: its text and what it does when chosen. */
public class ActionItem {
  public final String text;
  private final Consumer<Object> handler;

  public ActionItem(String text, Consumer<Object> handler) {
    this.text = text;
    this.handler = handler;
  }

  public void perform(Object source) {
    handler.accept(source);
  }
}
