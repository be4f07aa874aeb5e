package com.jetbrains.codeWithMe.payload;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Accepts a certificate only when it is valid now and signed by one of this validator's trusted roots.
 * The roots of the primary and the secondary validator are the issuer's own and are not part of the source,
 * so both hold none and refuse every certificate.
 */
public class CertChainValidator {
  private final List<X509Certificate> roots;

  private CertChainValidator(@NotNull List<X509Certificate> roots) {
    this.roots = roots;
  }

  public static @NotNull CertChainValidator primary() {
    return new CertChainValidator(new ArrayList<>());
  }

  public static @NotNull CertChainValidator secondary() {
    return new CertChainValidator(new ArrayList<>());
  }

  /**
   * @param encoded the DER or PEM bytes of the certificate
   * @param intermediates further certificates that may stand between it and a root
   * @param allowExpired whether a certificate past its validity is still accepted
   * @return a {@link Switches} holding the accepted certificate
   */
  public @NotNull Object init(byte @NotNull [] encoded, @NotNull Set<X509Certificate> intermediates, boolean allowExpired)
    throws GeneralSecurityException, CertChainException {
    CertificateFactory factory = CertificateFactory.getInstance("X.509");
    X509Certificate certificate = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(encoded));
    if (!allowExpired) {
      certificate.checkValidity();
    }
    Collection<X509Certificate> issuers = new ArrayList<>(roots);
    issuers.addAll(intermediates);
    X509Certificate current = certificate;
    for (int depth = 0; depth <= issuers.size(); depth++) {
      X509Certificate issuer = findIssuer(current, issuers);
      if (issuer == null) break;
      if (roots.contains(issuer)) return new Switches(certificate);
      current = issuer;
    }
    throw new CertChainException("certificate is not signed by a trusted root");
  }

  private static X509Certificate findIssuer(X509Certificate certificate, Collection<X509Certificate> candidates) {
    for (X509Certificate candidate : candidates) {
      if (!candidate.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) continue;
      try {
        certificate.verify(candidate.getPublicKey());
        return candidate;
      }
      catch (GeneralSecurityException ignored) {
      }
    }
    return null;
  }
}
