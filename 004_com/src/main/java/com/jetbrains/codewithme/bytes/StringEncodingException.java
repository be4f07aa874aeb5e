package com.jetbrains.codewithme.bytes;

/** Encoding a value as a string failed. */
final class StringEncodingException extends IllegalStateException {
  StringEncodingException(long seed, String message, Throwable cause) {
    super(message, cause);
  }
}
