package com.intellij.ide.remote.session.model;

import com.intellij.ide.remote.session.ScheduledTask;

/** A session action shown as a link that runs its task. */
public class RunnableSessionTask extends ScheduledTask {
  private final Runnable task;

  public RunnableSessionTask(String text, Runnable task) {
    super(text);
    this.task = task;
  }

  public void run(long key) {
    task.run();
  }
}
