// Stand-in for the IDE's ActionCallback: a done/rejected flag with callbacks.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  private Boolean done;
  private final List<Runnable> onDone = new ArrayList<>();

  public synchronized ActionCallback setDone() {
    if (done == null) { done = true; onDone.forEach(Runnable::run); onDone.clear(); }
    return this;
  }

  /**
   * Drops the waiting runnables, as this stub has no rejected callbacks, unlike the IDE's class,
   * which runs those added by doWhenRejected.
   */
  public synchronized ActionCallback setRejected() {
    if (done == null) { done = false; onDone.clear(); }
    return this;
  }

  public synchronized boolean isDone() { return Boolean.TRUE.equals(done); }

  public synchronized boolean isRejected() { return Boolean.FALSE.equals(done); }

  public synchronized ActionCallback doWhenDone(Runnable runnable) {
    if (isDone()) runnable.run(); else if (done == null) onDone.add(runnable);
    return this;
  }
}
