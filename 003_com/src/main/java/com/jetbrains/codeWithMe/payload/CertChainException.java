package com.jetbrains.codeWithMe.payload;

import org.jetbrains.annotations.NotNull;

/** Thrown when a signed token or the certificate that signs it is not accepted. */
public class CertChainException extends Exception {
  public CertChainException(@NotNull String message) {
    super(message);
  }
}
