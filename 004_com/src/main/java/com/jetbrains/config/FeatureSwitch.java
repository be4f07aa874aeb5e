package com.jetbrains.config;

/** The control-flow switch of the digest; no flow sets it, so guarded branches take their plain path. */
final class FeatureSwitch {
  private static boolean enabled;

  private FeatureSwitch() {
  }

  static boolean enabled() {
    return enabled;
  }
}
