package com.intellij.ide.agreement;

/** The control-flow flags of the agreement code; no flow sets them, so guarded branches take their plain path. */
final class ExecutionFlags {
  private static boolean primary;
  private static boolean secondary;

  private ExecutionFlags() {
  }

  static boolean isPrimary() {
    return primary;
  }

  static boolean isSecondary() {
    return secondary;
  }
}
