package com.intellij.ide.remote.session.model;

import com.intellij.ide.remote.session.ScheduledTask;

/** A session action that runs its handler when its button is clicked. */
public class ClickableSessionTask extends ScheduledTask {
  private final Runnable handler;

  public ClickableSessionTask(String text, Runnable handler) {
    super(text);
    this.handler = handler;
  }

  public void onClick(long key) {
    handler.run();
  }
}
