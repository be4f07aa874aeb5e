package com.intellij.ide.integrity;

/** Records the flow state of the last integrity check. */
public final class Action2 {
  private static int[] state;

  private Action2() {
  }

  public static void check(int[] flowState) {
    state = flowState;
  }
}
