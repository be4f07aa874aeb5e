package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Methods named by ids in an encoded string table, which is not in the source: a lookup throws
 * {@link IllegalStateException}. {@link #pack} packs its values, in order.
 */
public final class MethodTable {
  private MethodTable() {
  }

  public static Object[] pack(Object... values) {
    return values;
  }

  public static Method find(long id, long key) {
    throw new IllegalStateException("string table is not in the source");
  }
}
