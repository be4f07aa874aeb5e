package com.jetbrains.codeWithMe.license

/** Verifies certificate chains against the trusted root certificates [trustedRoots] (PEM text as bytes). */
class CertificateChainVerifier(val trustedRoots: List<ByteArray>)
