// Stand-in for the IDE's LoadingState: how far the application has started.
package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

public enum LoadingState {
  APP_READY;

  /** Whether the state is reached: the host has an application once it is ready. */
  public boolean isOccurred() {
    try {
      ApplicationManager.getApplication();
      return true;
    }
    catch (IllegalStateException e) {
      return false;
    }
  }
}
