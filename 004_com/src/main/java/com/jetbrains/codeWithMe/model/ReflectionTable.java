package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective calls of members named by ids in an encoded string table. The table is not in the source, so a member
 * cannot be named: a lookup throws {@link IllegalStateException}.
 */
public final class ReflectionTable {
  private ReflectionTable() {
  }

  /** The arguments of a reflective call, in order. */
  public static Object[] args(Object... values) { return values; }
  public static Object[] noArgs() { return new Object[0]; }

  /** The field with the id {@code id} under {@code key}. */
  public static Field field(long id, long key) { throw new IllegalStateException("string table is not in the source"); }

  /** The method with the id {@code id} under {@code key}. */
  public static Method method(long id, long key) { throw new IllegalStateException("string table is not in the source"); }
}
