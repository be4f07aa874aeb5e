package com.intellij.ide.I.m.s;

import com.intellij.ide.I.m.E;

/** A view driven by a handler model of a kind; {@link #T} tells it which of its steps is shown. */
abstract class h<T extends com.intellij.ide.I.m.I.h> extends s {
  final E kind;
  final com.intellij.ide.I.m.I.h handler;

  h(E kind, long key, com.intellij.ide.I.m.I.h handler) {
    this.kind = kind;
    this.handler = handler;
  }

  abstract void T(int step, long key);
}
