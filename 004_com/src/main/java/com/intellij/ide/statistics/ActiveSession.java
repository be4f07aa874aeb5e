package com.intellij.ide.statistics;

/** The logging session in progress, if any. */
public class ActiveSession {
  private static volatile ActiveSession current;

  public static ActiveSession current() {
    return current;
  }
}
