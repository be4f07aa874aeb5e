package com.intellij.ide.I.s;

/** An item is flagged as not accepted. */
public class si extends Exception {
  public si() {
  }
}
