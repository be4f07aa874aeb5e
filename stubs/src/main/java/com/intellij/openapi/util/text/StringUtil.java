// Stand-in for the IDE's StringUtil: string helpers.
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String text) {
    return text == null || text.trim().isEmpty();
  }
}
