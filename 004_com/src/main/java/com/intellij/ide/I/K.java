package com.intellij.ide.I;

/** Checks an item of a licence source; answers whether it is accepted ({@link com.intellij.ide.I.I.q#s()}). */
@FunctionalInterface
public interface K {
  boolean check(Object item);
}
