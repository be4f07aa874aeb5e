package com.intellij.ide.I.m.I;

/** A model with five user actions (taken by {@link V}). */
public interface x extends h {
  void O(long key);

  void y(long key);

  void d(long key);

  void B(int keyHigh, long keyLow);

  void U(long key);
}
