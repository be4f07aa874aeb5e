package com.intellij.ide.support;

/** Holds the flow state set by the last guarded step. */
public final class Action2 {
  private static int[] state;

  private Action2() {
  }

  public static void setState(int[] flowState) {
    state = flowState;
  }
}
