package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls of members named by ids in an encoded string table, which is not in the source: a lookup throws
 * {@link IllegalStateException}. The argument helpers pack their values, in order.
 */
public final class ReflectionCalls {
  private ReflectionCalls() {
  }

  public static Object[] arguments(Object... values) {
    return values;
  }

  public static Object[] noArguments() {
    return new Object[0];
  }

  public static Method method(long id, long key) {
    throw new IllegalStateException("string table is not in the source");
  }

  public static Field field(long id, long key) {
    throw new IllegalStateException("string table is not in the source");
  }
}
