// Stand-in for the IDE's OS: the operating system the IDE runs on.
package com.intellij.util.system;

import java.util.Locale;

public enum OS {
  Windows, macOS, Linux, FreeBSD, Other;

  public static final OS CURRENT = fromName(System.getProperty("os.name", ""));

  private static OS fromName(String name) {
    String lower = name.toLowerCase(Locale.ROOT);
    if (lower.startsWith("windows")) return Windows;
    if (lower.startsWith("mac")) return macOS;
    if (lower.startsWith("linux")) return Linux;
    if (lower.startsWith("freebsd")) return FreeBSD;
    return Other;
  }
}
