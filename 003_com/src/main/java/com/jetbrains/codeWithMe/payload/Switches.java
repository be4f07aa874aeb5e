package com.jetbrains.codeWithMe.payload;

import java.security.cert.X509Certificate;

import org.jetbrains.annotations.NotNull;

/** The outcome of a validated certificate chain: the certificate whose key may be used. */
public class Switches {
  private final @NotNull X509Certificate certificate;

  public Switches(@NotNull X509Certificate certificate) {
    this.certificate = certificate;
  }

  public @NotNull X509Certificate getCertificate() {
    return certificate;
  }
}
