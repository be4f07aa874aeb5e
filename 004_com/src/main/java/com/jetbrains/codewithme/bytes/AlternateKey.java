package com.jetbrains.codewithme.bytes;

/** The alternate encoding of a {@link ByteKey}'s bytes. */
final class AlternateKey extends ByteKey {
  AlternateKey(byte[] data, long seed, boolean validate) {
    super(data, validate, seed);
  }
}
