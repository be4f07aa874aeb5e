package com.intellij.ide.I.m.I;

/**
 * A property key of a model, for values of type {@code T}. The static flags are the control-flow state of the model
 * code; no flow sets them, so guarded branches take their plain path.
 */
public class sx<T> {
  private static int[] flags;

  public static int[] s() {
    return flags;
  }
}
