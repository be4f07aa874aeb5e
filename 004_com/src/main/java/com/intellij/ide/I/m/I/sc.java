package com.intellij.ide.I.m.I;

/** The value held under a property key. */
public class sc<T> {
  private final T value;

  public sc(T value) {
    this.value = value;
  }

  public T s() {
    return value;
  }
}
