package com.jetbrains.codewithme.bytes;

/** A value with a hex string form. */
public interface StringForm {
  String toHexString(long seed) throws IllegalAccessException;
}
