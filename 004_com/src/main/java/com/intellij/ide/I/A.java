package com.intellij.ide.I;

/**
 * The message texts of the flow's views. {@link #s} looks a text up by its key; the bundle that holds the texts is
 * named in a string table that is not in the source.
 */
public final class A {
  private A() {
  }

  public static String s(String key, long salt) {
    throw new IllegalStateException("string table is not in the source");
  }
}
