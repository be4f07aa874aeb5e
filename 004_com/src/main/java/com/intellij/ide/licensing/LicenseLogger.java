package com.intellij.ide.licensing;

/** Keeps the control-flow flags the licence-server panel hands in. */
public final class LicenseLogger {
  private static volatile int[] flags;

  private LicenseLogger() {
  }

  public static void setFlags(int[] values) {
    flags = values;
  }
}
