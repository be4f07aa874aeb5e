package com.jetbrains.codeWithMe.payload;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

import org.jetbrains.annotations.NotNull;

/** Takes the signed bytes and verifies their signature with a public key (SHA-256 with the key's algorithm). */
public class ByteSink {
  private Signature signature;

  public void initVerify(@NotNull PublicKey key) throws GeneralSecurityException {
    String algorithm = key.getAlgorithm();
    signature = Signature.getInstance("SHA256with" + ("EC".equals(algorithm) ? "ECDSA" : algorithm));
    signature.initVerify(key);
  }

  public void update(byte @NotNull [] data, int offset, int length) throws GeneralSecurityException {
    signature.update(data, offset, length);
  }

  public boolean verify(byte @NotNull [] signed) throws GeneralSecurityException {
    return signature.verify(signed);
  }
}
