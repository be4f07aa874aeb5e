package com.intellij.ide.session.dialogs;

/** The control-flow flags of the session dialogs; no flow sets them, so guarded branches take their plain path. */
final class ControlFlags {
  private static int primary;
  private static int secondary;

  private ControlFlags() {
  }

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
