package com.intellij.ide.license;

/** The decrypted payload of an encrypted licence. */
public class DecryptedPayload {
  public final EncryptedLicense license;
  public final byte[] bytes;

  public DecryptedPayload(EncryptedLicense license, int keyHigh, byte[] bytes, long keyLow) {
    this.license = license;
    this.bytes = bytes;
  }
}
