package com.intellij.ide.license.dialogs;

import com.intellij.ide.AppLifecycleListener;

/** Runs an action when the application is about to close. */
final class RunnableLifecycleListener implements AppLifecycleListener {
  private final Runnable action;

  RunnableLifecycleListener(Runnable action) {
    this.action = action;
  }

  @Override
  public void appWillBeClosed(boolean isRestart) {
    action.run();
  }
}
