package com.jetbrains.codewithme.bytes;

/** The variant encoding of a {@link ByteKey}'s bytes. */
final class VariantKey extends ByteKey {
  VariantKey(byte[] data, long seed, boolean validate) {
    super(data, validate, seed);
  }
}
