package com.intellij.ide.I;

/** A licensing session; also holds the control-flow state of the checks that run in it (none is set at start). */
public class l {
  private static int[] state;

  public static int[] s() {
    return state;
  }

  public static void s(int[] flowState) {
    state = flowState;
  }
}
