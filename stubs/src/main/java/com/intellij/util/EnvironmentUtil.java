// Stand-in for the IDE's EnvironmentUtil: the environment the IDE runs in.
package com.intellij.util;

public final class EnvironmentUtil {
  private EnvironmentUtil() {
  }

  public static String getValue(String name) {
    return System.getenv(name);
  }
}
