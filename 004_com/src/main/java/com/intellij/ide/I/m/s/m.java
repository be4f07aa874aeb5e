package com.intellij.ide.I.m.s;

import com.intellij.ide.I.m.I.h;

import javax.swing.JPanel;

/**
 * A step view showing one model, under an optional title. A subclass builds its content ({@link #s_6}), tells
 * whether the content fills the whole view ({@link #q}) and how many header lines stand above it ({@link #s_7}).
 */
abstract class m<T extends h> extends s {
  final T model;
  final String title;

  m(int keyHigh, T model, long keyLow) {
    this(keyHigh, model, keyLow, null);
  }

  m(int keyHigh, T model, long keyLow, String title) {
    this.model = model;
    this.title = title;
  }

  protected boolean q() {
    return false;
  }

  abstract JPanel s_6(long key);

  int s_7(long key) {
    return title != null ? 1 : 0;
  }
}
