package com.intellij.ide.dialogs;

/** The control-flow flags of the licensing dialogs; no flow sets them, so guarded branches take their plain path. */
final class FlowFlags {
  private static int primary;
  private static int secondary;

  private FlowFlags() {
  }

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }

  static int on() {
    return primary;
  }

  static int off() {
    return secondary;
  }
}
