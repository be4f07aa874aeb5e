// Stand-in for the IDE's splash screen functions: the stand-in shows no splash, so hiding it only records it.
package com.intellij.platform.ide.bootstrap;

import java.awt.Window;

public final class SplashManagerKt {
  private static volatile boolean hidden;

  private SplashManagerKt() {
  }

  public static void hideSplash() {
    hidden = true;
  }

  public static void hideSplashBeforeShow(Window window) {
    hidden = true;
  }

  public static boolean isSplashHidden() {
    return hidden;
  }
}
