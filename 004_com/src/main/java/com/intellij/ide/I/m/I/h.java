package com.intellij.ide.I.m.I;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A model: values under property keys, with listeners told when a value changes. */
public interface h {
  com.intellij.ide.I.m.E s(long key);

  sA s(sx property, Consumer listener, long key);

  sA s(sx first, sx second, Consumer listener, long key);

  void s(long key, sx property, Object value);

  Object s(sx property, int keyHigh, long keyLow);

  sA s(int keyHigh, sx target, long keyLow, sx source, Function mapper);

  sA s(sx target, sx first, sx second, long key, BiFunction combiner);
}
