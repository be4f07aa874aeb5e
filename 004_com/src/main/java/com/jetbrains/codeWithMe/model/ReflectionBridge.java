package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective calls of members named by ids in an encoded string table. The table is not in the source, so a member
 * cannot be named: a lookup throws {@link IllegalStateException}. The argument helpers pack the arguments of a call.
 */
public final class ReflectionBridge {
  private ReflectionBridge() {
  }

  private static IllegalStateException noTable() {
    return new IllegalStateException("string table is not in the source");
  }

  /** The arguments of a reflective call, in order. */
  public static Object[] args(Object... values) { return values; }
  public static Object[] a(Object... values) { return values; }
  public static Object[] argumentsFor(Object... values) { return values; }
  public static Object[] defaultArguments() { return new Object[0]; }
  public static Object[] emptyArgs() { return new Object[0]; }
  public static Object[] noArgs() { return new Object[0]; }
  public static Object[] d() { return new Object[0]; }
  public static Object[] getArguments(Object... values) { return values; }
  public static Object[] keyArgs(Object... values) { return values; }
  public static Object[] pack(Object... values) { return values; }
  public static Object[] packArgs(Object... values) { return values; }
  public static Object[] packArguments(Object... values) { return values; }
  public static Object[] reportArgs(Object... values) { return values; }
  public static Object[] splitKeyArgs(Object... values) { return values; }
  public static Object[] toArgs(Object... values) { return values; }

  /** The field with the id {@code id} under {@code key}. */
  public static Field field(long id, long key) { throw noTable(); }
  public static Field c(long id, long key) { throw noTable(); }
  public static Field fieldFor(long id, long key) { throw noTable(); }
  public static Field findField(long id, long key) { throw noTable(); }
  public static Field getField(long id, long key) { throw noTable(); }
  public static Field resolveField(long id, long key) { throw noTable(); }

  /** The method with the id {@code id} under {@code key}. */
  public static Method method(long id, long key) { throw noTable(); }
  public static Method d(long id, long key) { throw noTable(); }
  public static Method methodFor(long id, long key) { throw noTable(); }
  public static Method findMethod(long id, long key) { throw noTable(); }
  public static Method getMethod(long id, long key) { throw noTable(); }
  public static Method resolveMethod(long id, long key) { throw noTable(); }
}
