package com.intellij.ide.consent;

import com.intellij.ide.remote.Flag;

/** The control-flow flags of the consent dialogs; no flow sets them, so guarded branches take their plain path. */
final class Flags {
  private static Flag[] active;

  private Flags() {
  }

  static Flag[] getActive() {
    return active;
  }
}
