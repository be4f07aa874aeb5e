package com.jetbrains.crypto.prime;

/** The control-flow token of the prime helpers; no flow sets one, so guarded branches take their plain path. */
final class FlowGuard {
  private static String token;

  private FlowGuard() {
  }

  static String token() {
    return token;
  }
}
