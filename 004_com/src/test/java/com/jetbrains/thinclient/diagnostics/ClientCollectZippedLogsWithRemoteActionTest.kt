/*
 * Tests the client's log-collection action. With idea.log.path pointed at a temporary folder,
 * performing the action writes a zip of every file under that folder, with entry names relative to
 * it, and leaves the zip's path in the presentation's description. A separate test checks that
 * update sets the preview icon only for the unattended host menu's place. Events are built over a
 * data context that answers null for every key.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipFile
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ClientCollectZippedLogsWithRemoteActionTest {
  @AfterEach
  fun clearLogPath() {
    // Cleared after each test so the temporary folder does not leak into later tests in the same
    // JVM.
    System.clearProperty("idea.log.path")
  }

  private fun event(place: String) = AnActionEvent(DataContext { null }, ClientCollectZippedLogsWithRemoteAction().templatePresentation, place)

  @Test
  fun `collects the client's log files into a zip`(@TempDir logs: Path) {
    Files.writeString(logs.resolve("idea.log"), "started")
    // A file in a subfolder checks that folders are kept, giving the entry name session/wire.log
    // with a forward slash.
    Files.createDirectories(logs.resolve("session")).resolve("wire.log").let { Files.writeString(it, "connected") }
    System.setProperty("idea.log.path", logs.toString())
    val event = event("MainMenu")

    ClientCollectZippedLogsWithRemoteAction().actionPerformed(event)

    // The action leaves the zip's path in the description, so the test opens the zip from there.
    ZipFile(event.presentation.description).use { zip ->
      assertEquals(setOf("idea.log", "session/wire.log"), zip.entries().asSequence().map { it.name }.toSet())
      assertEquals("connected", zip.getInputStream(zip.getEntry("session/wire.log")).readBytes().decodeToString())
    }
  }

  @Test
  fun `shows the preview icon only in the unattended host menu`() {
    val action = ClientCollectZippedLogsWithRemoteAction()
    val elsewhere = event("MainMenu")
    // From any other place, update leaves the icon null.
    action.update(elsewhere)
    assertNull(elsewhere.presentation.icon)

    val inMenu = event(UnattendedHostMenuLabelAction.ACTION_PLACE)
    action.update(inMenu)
    assertSame(AllIcons.Actions.Preview, inMenu.presentation.icon)
  }
}
