package com.intellij.ide.remote.session;

/** An action a session step offers, shown as a button with its text. */
public abstract class ScheduledTask {
  private final String baseText;

  protected ScheduledTask(String baseText) {
    this.baseText = baseText;
  }

  public String getBaseText(int keyHigh, long keyLow) {
    return baseText;
  }
}
