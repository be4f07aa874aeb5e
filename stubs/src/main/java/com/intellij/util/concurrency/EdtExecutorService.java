// Stand-in for the IDE's EdtExecutorService: runs tasks on the Swing event thread.
package com.intellij.util.concurrency;

import java.util.concurrent.Executor;
import javax.swing.SwingUtilities;

public final class EdtExecutorService implements Executor {
  private static final EdtExecutorService INSTANCE = new EdtExecutorService();

  public static EdtExecutorService getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    SwingUtilities.invokeLater(command);
  }
}
