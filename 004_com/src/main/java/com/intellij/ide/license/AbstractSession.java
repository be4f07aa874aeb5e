package com.intellij.ide.license;

/**
 * A licensing session of the remote-development plug-in. Its static flags are the control-flow state of the session
 * code; no flow sets them, so guarded branches take their plain path.
 */
public abstract class AbstractSession {
  private static int flag;
  private static int mode;

  static int flag() {
    return flag;
  }

  static int flowFlag() {
    return flag;
  }

  static int flowGuard() {
    return flag;
  }

  static int flowSwitch() {
    return flag;
  }

  static int mode() {
    return mode;
  }
}
