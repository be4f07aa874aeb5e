package com.intellij.ide.license;

/** The checksum of a licence, computed from its product code. */
public class Checksum {
  public final Object value;

  public Checksum(long key, Object value) {
    this.value = value;
  }
}
