package com.jetbrains.codewithme.crypto;

/** The control-flow state of the session key codec; no flow sets one, so guarded branches take their plain path. */
final class Diagnostics {
  private static String state;

  private Diagnostics() {
  }

  static String check() {
    return state;
  }

  static void setState(String flowState) {
    state = flowState;
  }
}
