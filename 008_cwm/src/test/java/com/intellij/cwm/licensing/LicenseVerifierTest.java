/*
 * Calls each of the two licence checks of LicenseVerifier and requires both to throw. If the
 * verifier's static setup fails, the cause must be a StringIndexOutOfBoundsException. Once that
 * setup has failed, the JVM answers later uses of the class with NoClassDefFoundError, so the
 * second check may see that instead, and both kinds pass.
 */
package com.intellij.cwm.licensing;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The pair-programming licence check stays in force: with its string table not in the source, nothing passes it. */
class LicenseVerifierTest {
  @Test
  void licenceChecksRefuse() {
    for (Executable check : new Executable[]{() -> LicenseVerifier.INSTANCE.hasValidLicense(),
                                             () -> LicenseVerifier.INSTANCE.isCertificateValid()}) {
      Throwable failure = assertThrows(Throwable.class, check);
      if (failure instanceof ExceptionInInitializerError) {
        assertInstanceOf(StringIndexOutOfBoundsException.class, failure.getCause());
      }
      else {
        assertTrue(failure instanceof NoClassDefFoundError, failure.toString());
      }
    }
  }
}
