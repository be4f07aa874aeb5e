package com.intellij.ide.license;

/** The control-flow flags of the licence code; no flow sets them, so guarded branches take their plain path. */
final class RuntimeFlags {
  private static int primary;
  private static int other;

  private RuntimeFlags() {
  }

  static int getPrimary() {
    return primary;
  }

  static int getOther() {
    return other;
  }

  static int activeFlag() {
    return primary;
  }

  static int primaryFlag() {
    return primary;
  }

  static int secondaryFlag() {
    return other;
  }

  static int strictFlag() {
    return other;
  }
}
