package com.intellij.ide.license;

/** Saving a licence entry failed. */
public class ChangeEvent extends Exception {
  public ChangeEvent(String message) {
    super(message);
  }
}
