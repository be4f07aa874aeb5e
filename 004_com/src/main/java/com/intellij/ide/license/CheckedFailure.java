package com.intellij.ide.license;

/** A licence check failed: a short message for the user and the details. */
public class CheckedFailure extends Exception {
  private final String details;

  public CheckedFailure(String message, String details, long key) {
    super(message);
    this.details = details;
  }

  public CheckedFailure(String message, long key) {
    this(message, null, key);
  }
}
