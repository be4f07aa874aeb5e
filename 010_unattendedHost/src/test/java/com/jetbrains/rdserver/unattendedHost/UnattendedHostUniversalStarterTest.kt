package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationStarter
import host.HostApplication
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class UnattendedHostUniversalStarterTest {
  /** The host finds the starter by its plugin.xml id; its premain runs into the starter util's empty string table. */
  @Test
  fun `registered starter reaches the unattended starter util`() {
    HostApplication.start()
    val starter = ApplicationStarter.findStarter("UnattendedHostUniversalStarter")
    assertInstanceOf(UnattendedHostUniversalStarter::class.java, starter)
    val error = assertThrows(ExceptionInInitializerError::class.java) { starter!!.premain(listOf("UnattendedHostUniversalStarter")) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
