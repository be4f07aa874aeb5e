/*
 * Builds a minimal project session and checks that each backend job fails with a string index
 * error somewhere in its chain of causes. Each job is either a constructor call or a class load,
 * so it starts the static initialisation where it stops.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.diagnostics.getFingerprints
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * Quick documentation, editor states, action updates and diagnostics of the backend each pass a class whose string table
 * is built from an empty literal (the table is not in the source): they are joined up to that point and stop there.
 */
class BackendHostJobsTest {
  /**
   * It supplies only a name and a message bus, and returns null for every service.
   */
  private class TestProject : Project {
    override val name = "example"
    override val messageBus = MessageBus()
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }

  /**
   * It returns its one Solution for Solution requests, and throws if anything asks for the
   * application session.
   */
  private class TestSession : ClientProjectSession {
    private val solution = Solution()
    override val clientId = ClientId("guest")
    override val project: Project = TestProject()
    override val appSession: ClientAppSession get() = throw UnsupportedOperationException()
    override val isController = true
    override val messageBus = MessageBus()
    override fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.takeIf { it == Solution::class.java }?.cast(solution)
  }

  /**
   * The cause chain is searched because a failing static initialiser reaches the caller wrapped in
   * another error.
   */
  private fun assertStopsAtStringTable(job: () -> Unit) {
    val error = assertThrows<Throwable>(job)
    // The sequence ends at the first null cause; if no string index error is found, null reaches
    // assertInstanceOf, which fails and quotes the top error.
    val cause = generateSequence(error) { it.cause }.firstOrNull { it is StringIndexOutOfBoundsException }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, cause, "stops at the string table: $error")
  }

  @Test
  fun `quick documentation host binds its calls through Host1 and stops at its table`() {
    assertStopsAtStringTable { BackendEditorMouseHoverPopupHost(TestSession()) }
  }

  @Test
  fun `editor states, action updates and diagnostics stop at their file tables`() {
    // One-argument Class.forName also initialises the class, so its static initialiser runs.
    assertStopsAtStringTable { Class.forName("com.jetbrains.rdserver.editors.BackendEditorHostKtKt") }
    assertStopsAtStringTable { Class.forName("com.jetbrains.rdserver.actions.BackendAsyncActionUpdateHostKtKt") }
    assertStopsAtStringTable { getFingerprints() }
  }
}
