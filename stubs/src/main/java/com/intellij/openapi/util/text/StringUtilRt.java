// Stand-in for the IDE's StringUtilRt: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtilRt {
  private StringUtilRt() {
  }

  public static boolean startsWithIgnoreCase(String text, String prefix) {
    return text.regionMatches(true, 0, prefix, 0, prefix.length());
  }
}
