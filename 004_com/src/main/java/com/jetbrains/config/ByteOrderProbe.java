package com.jetbrains.config;

/** The control-flow flags of the bean stringifier; no flow sets them, so guarded branches take their plain path. */
final class ByteOrderProbe {
  private static boolean active;
  private static boolean suspended;

  private ByteOrderProbe() {
  }

  static boolean isActive() {
    return active;
  }

  static boolean isSuspended() {
    return suspended;
  }
}
