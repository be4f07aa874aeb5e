/*
 * Tests that the backend console filter host runs registered console filters when the protocol
 * model asks it to apply them. Each test instance registers a link filter at construction, and any
 * further filters a test adds are tracked so they are unregistered after each test. applyFilter
 * builds a minimal project session and a host, lets the host bind on the UI thread, and then makes
 * the applyFilter call through the session's protocol model.
 */
package com.jetbrains.rdserver.filters

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.ide.model.FilterApplyContext
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rdserver.core.protocolModel
import javax.swing.SwingUtilities
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendConsoleFilterHostTest {
  /**
   * The name of the console filter extension point, which every provider here is registered under.
   */
  private val epName = ConsoleFilterProvider.FILTER_PROVIDERS.name
  private val registered = ArrayList<ConsoleFilterProvider>()

  /** Links every "http" word of a line, at document offsets. */
  private val linkFilter = Filter { line, entireLength ->
    val at = line.indexOf("http")
    if (at < 0) null else (entireLength - line.length + at).let { Filter.Result(it, it + line.substring(at).trimEnd().length, HyperlinkInfo { }) }
  }

  /**
   * Tracked in registered so that unregister can remove every provider a test added, not just the
   * link filter.
   */
  private fun register(vararg filters: Filter) {
    val provider = ConsoleFilterProvider { arrayOf(*filters) }
    registered += provider
    ExtensionPointName.registerExtension(epName, provider)
  }

  @AfterEach
  fun unregister() = registered.forEach { ExtensionPointName.unregisterExtension(epName, it) }

  /**
   * Each call makes its own session and host, and the host is disposed even when the call fails or
   * times out.
   */
  private fun applyFilter(text: String, kind: FilterKind) = runBlocking {
    val session = TestSession()
    val host = BackendConsoleFilterHost(session)
    try {
      // Two empty rounds also flush any UI work that was queued while the first round ran.
      repeat(2) { SwingUtilities.invokeAndWait {} } // the host binds its model on the UI thread
      withTimeout(10_000) { session.protocolModel.filterProviderModel.applyFilter.startSuspending(FilterApplyContext(text, kind)) }
    }
    finally {
      host.dispose()
    }
  }

  @Test
  fun `console lines are filtered into hyperlinks at document offsets`() {
    val result = applyFilter("no link here\nsee http://example\n", FilterKind.Console)
    val link = result.single() as FilterHyperlinkModel
    assertEquals(17, link.start)
    assertEquals(31, link.end)
    assertEquals("HYPERLINK_ATTRIBUTES", link.key.externalName)
  }

  @Test
  fun `stack trace kind skips console filters and a failing filter gives no items`() {
    // The link filter is still registered here, so the empty result shows that stack trace
    // requests do not run console filters.
    assertTrue(applyFilter("http://a\n", FilterKind.StackTrace).isEmpty())
    register(Filter { _, _ -> throw IllegalStateException("broken filter") })
    // Alongside the working link filter, one throwing filter leaves the whole result empty, not
    // just its own part.
    assertTrue(applyFilter("http://a\n", FilterKind.Console).isEmpty())
  }

  /**
   * This runs after the property initialisers above, so linkFilter already exists when it is
   * registered.
   */
  init {
    register(linkFilter)
  }

  /**
   * Returns null for every service; only its message bus and name do anything.
   */
  private class TestProject : Project {
    private val bus = MessageBus()
    override val name = "test"
    override val messageBus get() = bus
    override fun <T : Any> getService(serviceClass: Class<T>): T? = null
  }

  private class TestSession : ClientProjectSession {
    private val solution = Solution()
    override val clientId = ClientId("guest")
    override val project: Project = TestProject()
    /**
     * Any code path that reaches the application session fails with an exception.
     */
    override val appSession: ClientAppSession get() = throw UnsupportedOperationException()
    override val isController = false
    override val messageBus = MessageBus()
    /**
     * Returns this session's single Solution for every Solution request and null for any other
     * class.
     */
    override fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.takeIf { it == Solution::class.java }?.cast(solution)
  }
}
