/*
 * Checks that making a RemoteSessionClient for a stub session fails with a LinkageError as its
 * class initialises. The stub points at port 1 on localhost.
 */
package com.intellij.cwm.client

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class RemoteSessionClientTest {
  @Test
  fun `the session client stops at its string table when it is made`() {
    val session = object : ClientSession {
      override val userName = "ann"
      override val sessionId = "session"
      override fun getAddress() = "http://localhost:1"
    }
    assertThrows<LinkageError> { RemoteSessionClient(session) }
  }
}
