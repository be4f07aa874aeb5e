package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;

/** The subscription side of a remote session: its tips and the property flags that steer them. */
public interface RemoteSession {
  CompletionStage<Void> loadSubscriptionAsync();

  boolean isTipsShown(long key);

  void setPropertyFlag(int keyHigh, String flagName, long keyLow, boolean value);

  boolean isPropertyEnabled(long key, String flagName);
}
