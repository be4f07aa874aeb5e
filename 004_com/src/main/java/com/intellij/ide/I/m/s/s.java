package com.intellij.ide.I.m.s;

import javax.swing.JPanel;

/**
 * A view of one step. The static flags are the control-flow state of the panel code; no flow sets them, so guarded
 * branches take their plain path.
 */
abstract class s extends JPanel {
  private static int[] flags;

  static int[] s() {
    return flags;
  }
}
