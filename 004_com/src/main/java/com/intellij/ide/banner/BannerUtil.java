package com.intellij.ide.banner;

import com.intellij.ui.components.JBPanel;

/**
 * A licensing banner panel over a model: it lays out its cards and is told when the licence changes. Also holds the control-flow flags of the
 * banner code (no flow sets them, so guarded branches take their plain path).
 */
abstract class BannerUtil<T> extends JBPanel<BannerUtil<T>> {
  private static int[] flags;

  final T model;

  BannerUtil(int keyHigh, long keyLow, T model) {
    this.model = model;
  }

  /** Lays out the cards of the panel; a panel without cards has nothing to do. */
  void setupCards(int index, long code) {
  }

  /** Called when the licence changes; a panel that shows no licence state has nothing to do. */
  void onLicenseChanged(int i, long key) {
  }

  static int[] getFlags() {
    return flags;
  }

  static int[] getRunGC() {
    return flags;
  }
}
