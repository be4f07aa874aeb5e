package com.intellij.ide.license;

/** A licensing action; {@link #record} keeps the control-flow flags the agreement code hands in. */
public class Action2 {
  private static volatile int[] flags;

  public static void record(int[] values) {
    flags = values;
  }
}
