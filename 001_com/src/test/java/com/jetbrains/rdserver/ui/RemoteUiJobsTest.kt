/*
 * Checks that the remote UI jobs of the backend fail with a string index error in their chain of
 * causes once they are started. An application session serves the two backend services these jobs
 * look up, and each test drives one job through its public entry point: a chooser builder, a
 * balloon, the two converters, the alt-enter menu and the command executor.
 */
package com.jetbrains.rdserver.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.JComboBoxConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.intentions.AltEnterMenu
import com.jetbrains.rdserver.ui.intentions.RemoteModCommandExecutor
import com.jetbrains.rdserver.ui.intentions.isEnabled
import com.jetbrains.rdserver.ui.popup.BackendBePopupChooserBuilder
import com.jetbrains.rdserver.ui.popup.BackendPopupModelHost
import com.jetbrains.rdserver.ui.popup.RdBalloon
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JList
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * The remote UI jobs of the backend each pass a class whose string table is built from an empty literal
 * (the table is not in the source): they are joined up to that point and stop there.
 */
class RemoteUiJobsTest {
  /**
   * Serves only the two listed services, so any other lookup gets null.
   */
  private class TestSession : ClientAppSession {
    private val services = listOf(BackendFeelLuckyUiHelper(), BackendPopupModelHost())
    override val clientId = ClientId("guest")
    override val isController = true
    override val messageBus = MessageBus()
    /**
     * Returns the first listed service that is an instance of the requested class, cast to it.
     */
    override fun <T : Any> getService(serviceClass: Class<T>): T? = services.firstNotNullOfOrNull { serviceClass.takeIf { c -> c.isInstance(it) }?.cast(it) }
  }

  /**
   * Each test gets a new instance, so this session is not shared between tests.
   */
  private val session = TestSession()

  /** The stop point: the class's static initialisation reads past the end of its empty string table. */
  private fun assertStopsAtStringTable(job: () -> Unit) {
    // The walk through the cause chain handles failures that arrive wrapped, for example from a
    // static initialiser.
    val error = assertThrows<Throwable>(job)
    val cause = generateSequence(error) { it.cause }.firstOrNull { it is StringIndexOutOfBoundsException }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, cause, "stops at the string table: $error")
  }

  @Test
  fun `chooser builder builds the popup of a list and stops at BackendBeAbstractPopup's table`() {
    val builder = BackendBePopupChooserBuilder(session, JList(arrayOf("alpha", "beta")))
    val chosen = ArrayList<String>()
    builder.setTitle("Choose")
    builder.setItemChosenCallback { item: String -> chosen += item }
    assertStopsAtStringTable { builder.createPopup() }
    // The chosen-item callback never ran, because createPopup failed before any item could be
    // chosen.
    assertTrue(chosen.isEmpty())
  }

  @Test
  fun `balloon showing a text stops at RdBalloon's table`() {
    assertStopsAtStringTable { RdBalloon(session, RdBalloonSettings(JLabel("saved"))) }
  }

  @Test
  fun `combo box and new-item panel converters stop at their tables`() {
    // Only the session is given; the other tracking options keep their defaults.
    val options = TrackOptions(session)
    // Lifetime.Eternal is never terminated, so nothing here depends on the lifetime ending.
    assertStopsAtStringTable { JComboBoxConverter<String>().convert(JComboBox(arrayOf("one", "two")), options, Lifetime.Eternal) }
    assertStopsAtStringTable { NewItemSimplePopupPanelConverter().convert(NewItemSimplePopupPanel(), options, Lifetime.Eternal) }
  }

  @Test
  fun `alt-enter menu and remote mod command executor stop at their tables`() {
    assertStopsAtStringTable { AltEnterMenu.isEnabled() }
    // Simply constructing the executor is enough to reach its stopping point.
    assertStopsAtStringTable { RemoteModCommandExecutor() }
  }

}
