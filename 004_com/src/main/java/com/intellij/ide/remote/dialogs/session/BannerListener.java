package com.intellij.ide.remote.dialogs.session;

/** Holds the control-flow flags of the session banners; no flow sets them, so guarded branches take their plain path. */
final class BannerListener {
  private static int[] flags;

  private BannerListener() {
  }

  static int[] getFlags() {
    return flags;
  }
}
