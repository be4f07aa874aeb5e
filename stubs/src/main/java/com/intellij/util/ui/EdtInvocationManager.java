// Stand-in for the IDE's EdtInvocationManager: runs code on the Swing event thread.
package com.intellij.util.ui;

import javax.swing.SwingUtilities;
import java.lang.reflect.InvocationTargetException;

public final class EdtInvocationManager {
  private EdtInvocationManager() {
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }
}
