package com.intellij.ide.license;

import com.jetbrains.config.TicketClient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.util.Date;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The licence jobs stop at their string tables, which are not in the source: no ticket or licence comes out. */
class LicenseChecksRefuseTest {
  /** The class of the job failed to initialise: now (its empty table) or earlier in this JVM. */
  static void stopsAtStringTable(Executable job) {
    Throwable failure = assertThrows(Throwable.class, job);
    if (failure instanceof ExceptionInInitializerError) {
      assertInstanceOf(StringIndexOutOfBoundsException.class, failure.getCause());
    }
    else {
      assertTrue(failure instanceof NoClassDefFoundError, failure.toString());
    }
  }

  @Test
  void ticketRequestGetsNoTicket() {
    stopsAtStringTable(() -> TicketClient.ping("http://127.0.0.1:1", "token", 1L, Map.of()));
  }

  @Test
  void licenceKeyIsNotAccepted() {
    stopsAtStringTable(() -> new EncryptedLicense(0, "code", "user", 1L, new Date(), null).isValid(1L));
  }
}
