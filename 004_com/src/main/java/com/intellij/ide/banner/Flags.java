package com.intellij.ide.banner;

/** The control-flow flags of the setup step; no flow sets them, so guarded branches take their plain path. */
final class Flags {
  private static int[] flags;

  private Flags() {
  }

  static int[] getFlags() {
    return flags;
  }
}
