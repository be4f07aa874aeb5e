// Stand-in for the IDE's in-place refactoring: holds whether balloons show in headless mode.
package com.intellij.refactoring.rename.inplace;

public class InplaceRefactoring {
  private static volatile boolean showBalloonInHeadlessMode;

  public static void setShowBalloonInHeadlessMode(boolean show) {
    showBalloonInHeadlessMode = show;
  }

  public static boolean isShowBalloonInHeadlessMode() {
    return showBalloonInHeadlessMode;
  }
}
