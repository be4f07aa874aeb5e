package com.jetbrains.codewithme.bytes;

/** An encoded value that compares by its bytes and has a variant and an alternate encoding. */
public abstract class EncodedValue {
  abstract boolean sameBytes(EncodedValue other, long seed);

  abstract EncodedValue deriveVariant(long seed);

  abstract EncodedValue deriveAlternate(long seed);
}
