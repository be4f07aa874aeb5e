package com.jetbrains.config;

/** The control-flow flags of the XML mapper; no flow sets them, so guarded branches take their plain path. */
final class ControlFlags {
  private static boolean set;
  private static boolean cleared;

  private ControlFlags() {
  }

  static boolean isSet() {
    return set;
  }

  static boolean isCleared() {
    return cleared;
  }
}
