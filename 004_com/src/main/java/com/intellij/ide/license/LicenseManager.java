package com.intellij.ide.license;

/** Manages the application's licence; its flags are the control-flow state of the ticket tasks (none set). */
public class LicenseManager {
  private static int flow;

  static int flowMode() {
    return flow;
  }

  static int flowState() {
    return flow;
  }
}
