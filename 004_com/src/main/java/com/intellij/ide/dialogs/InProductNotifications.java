package com.intellij.ide.dialogs;

/** The control-flow state of the consent guard; no flow sets it, so guarded branches take their plain path. */
final class InProductNotifications {
  private static int state;
  private static int flagValue;

  private InProductNotifications() {
  }

  static int getState() {
    return state;
  }

  static int getFlagValue() {
    return flagValue;
  }
}
