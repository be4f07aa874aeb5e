package com.intellij.ide.license;

/** The control-flow flags of the licence helpers; no flow sets them, so guarded branches take their plain path. */
final class FlowGuard {
  private static int primary;
  private static int secondary;

  private FlowGuard() {
  }

  static int primaryFlag() {
    return primary;
  }

  static int secondaryFlag() {
    return secondary;
  }

  static int state() {
    return primary;
  }
}
