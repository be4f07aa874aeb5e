package com.intellij.ide.I.m.s;

/** A view that can move its flow on: {@link #s_4} proceeds to the next step. */
interface N {
  void s_4(long key);
}
