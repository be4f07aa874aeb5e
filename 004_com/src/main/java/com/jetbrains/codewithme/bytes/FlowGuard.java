package com.jetbrains.codewithme.bytes;

/** The control-flow flags of the byte keys; no flow sets one, so guarded branches take their plain path. */
final class FlowGuard {
  private static int primary;
  private static int secondary;

  private FlowGuard() {
  }

  static int primary() {
    return primary;
  }

  static int secondary() {
    return secondary;
  }
}
