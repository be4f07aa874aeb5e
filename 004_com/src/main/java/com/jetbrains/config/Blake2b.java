package com.jetbrains.config;

/** The BLAKE2b hash function, computed by {@link Blake2bDigest}. */
final class Blake2b {
  private Blake2b() {
  }
}
