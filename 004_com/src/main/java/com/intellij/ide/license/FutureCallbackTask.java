/*
 * Waits for a future without blocking, then runs a licence action against the current application.
 * Each run checks the future; if it isn't finished, the task puts itself back on the Swing event
 * queue.
 */
package com.intellij.ide.license;

import com.intellij.ide.dialogs.LicenseAction;
import com.intellij.openapi.application.ApplicationManager;

import javax.swing.SwingUtilities;
import java.util.concurrent.Future;

/** Runs a licence action once a future is done. */
final class FutureCallbackTask implements Runnable {
  private final Future<?> future;
  private final LicenseAction action;

  FutureCallbackTask(Future<?> future, LicenseAction action) {
    this.future = future;
    this.action = action;
  }

  @Override
  public void run() {
    // isDone is also true for a future that was cancelled or failed, so the action runs in those
    // cases too.
    if (future.isDone()) {
      action.activate(ApplicationManager.getApplication());
    }
    else {
      // Re-queuing the task rather than waiting keeps the event thread free, and the check is
      // repeated on a later pass until the future is done.
      SwingUtilities.invokeLater(this);
    }
  }
}
