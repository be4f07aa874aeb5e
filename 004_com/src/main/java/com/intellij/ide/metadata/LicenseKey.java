package com.intellij.ide.metadata;

/** The key under which a licence is stored. */
public class LicenseKey {
  public final String text;

  public LicenseKey(long key, String text) {
    this.text = text;
  }
}
