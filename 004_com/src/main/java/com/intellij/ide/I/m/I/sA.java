package com.intellij.ide.I.m.I;

/** A subscription to a model property; {@link #dispose()} ends it. */
@FunctionalInterface
public interface sA {
  void dispose();
}
