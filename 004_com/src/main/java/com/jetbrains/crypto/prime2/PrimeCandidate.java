package com.jetbrains.crypto.prime2;

/** A prime drawn by {@link PrimeGenerator}; {@link #flags()} are the generator's flow flags (none are set). */
public class PrimeCandidate {
  private static String[] flags;

  static String[] flags() {
    return flags;
  }
}
