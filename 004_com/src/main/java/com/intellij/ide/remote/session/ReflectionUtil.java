package com.intellij.ide.remote.session;

/**
 * A flag of the session action handler (its value is set and read through members named in a string table), and the
 * control-flow flags of the session code (no flow sets them, so guarded branches take their plain path).
 */
final class ReflectionUtil<T> {
  private static int[] flags;

  static int[] lookup() {
    return flags;
  }

  static int[] flowState() {
    return flags;
  }
}
