package com.intellij.ide.remote.session.model;

import com.intellij.ide.remote.session.ScheduledTask;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A session action that starts work and shows a busy text until the work is done. */
public class SuppliedSessionTask extends ScheduledTask {
  private final String busyLabelText;
  private final Supplier<? extends CompletionStage<?>> work;

  public SuppliedSessionTask(String text, String busyLabelText, Supplier<? extends CompletionStage<?>> work) {
    super(text);
    this.busyLabelText = busyLabelText;
    this.work = work;
  }

  public String getBusyLabelText(long key) {
    return busyLabelText;
  }

  public CompletionStage<?> supply() {
    return work.get();
  }
}
