package com.intellij.ide.remote.session;

/** Holds the control-flow flags of the session tasks; no flow sets them, so guarded branches take their plain path. */
final class BannerListener {
  private static int[] flags;

  private BannerListener() {
  }

  static int[] state() {
    return flags;
  }
}
