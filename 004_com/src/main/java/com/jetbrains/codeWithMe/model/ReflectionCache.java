package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Members named by ids in an encoded string table, which is not in the source: a lookup throws
 * {@link IllegalStateException}. {@link #args} packs its values, in order.
 */
public final class ReflectionCache {
  private ReflectionCache() {
  }

  public static Object[] args(Object... values) {
    return values;
  }

  public static Method method(long id, long key) {
    throw new IllegalStateException("string table is not in the source");
  }

  public static Field field(long id, long key) {
    throw new IllegalStateException("string table is not in the source");
  }
}
