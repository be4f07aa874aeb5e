package com.intellij.ide.remote.session;

/** Holds the control-flow keys of the subscription code; no flow sets them, so guarded branches take their plain path. */
final class SubscriptionState {
  private static int[] keys;

  private SubscriptionState() {
  }

  static int[] controlKeys() {
    return keys;
  }
}
