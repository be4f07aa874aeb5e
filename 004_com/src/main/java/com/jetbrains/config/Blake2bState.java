package com.jetbrains.config;

/** The chaining state of a BLAKE2b digest of {@code digestLength} bytes. */
final class Blake2bState {
  final int digestLength;

  Blake2bState(int digestLength, long key) {
    this.digestLength = digestLength;
  }
}
