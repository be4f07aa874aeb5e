package com.intellij.ide.statistics;

/** The nesting depth of event logging on the current thread, and the control-flow flag (no flow sets it). */
final class Context {
  private static final ThreadLocal<int[]> depth = ThreadLocal.withInitial(() -> new int[1]);
  private static int flag;

  private Context() {
  }

  static int currentDepth() {
    return depth.get()[0];
  }

  static void setDepth(int value) {
    depth.get()[0] = value;
  }

  static int currentFlag() {
    return flag;
  }
}
