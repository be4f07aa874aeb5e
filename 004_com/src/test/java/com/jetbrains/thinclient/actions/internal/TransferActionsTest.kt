/*
 * Drives the internal transfer actions end to end against a FileTransferSimulationApi. A test
 * Application hands out that api as its only service and runs posted work at once on the calling
 * thread, so generating, transferring, awaiting and deleting run in order inside one coroutine.
 * The test checks file sizes, that the single recorded transfer is a download, and that both files
 * are gone at the end.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.messages.MessageBus
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import java.util.concurrent.Future
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TransferActionsTest {
  private val api = FileTransferSimulationApi()

  /**
   * Clears the application after each test so no later test sees this one's api.
   */
  @AfterEach
  fun stopApplication() = ApplicationManager.setApplication(null)

  @Test
  fun `generates a file, transfers it, awaits the transfer and deletes the file`() = runBlocking {
    ApplicationManager.setApplication(TestApplication(api))

    val generated = generateTestFile(1500)
    assertEquals(1500, generated.length())

    // Asks for 700 bytes under the name transfer.bin; the api must then hold exactly one transfer,
    // and it must not be an upload.
    launchTransferRequest("transfer.bin", 700)
    val transfer = api.transfers.single()
    assertFalse(transfer.upload)
    awaitTransferFuture(transfer.future)
    assertEquals(700, transfer.target.length())

    // Both the received file and the generated one are deleted, and the next line checks that
    // neither exists.
    deleteTransferFile(transfer.target)
    deleteTransferFile(generated)
    assertFalse(transfer.target.exists() || generated.exists())
    assertTrue(transfer.future.isDone)
  }

  private class TestApplication(private val api: FileTransferSimulationApi) : Application {
    override val messageBus = MessageBus()
    /**
     * Answers only for a class the api is an instance of; any other service lookup gets null.
     */
    override fun <T : Any> getService(serviceClass: Class<T>): T? = if (serviceClass.isInstance(api)) serviceClass.cast(api) else null
    override fun invokeLater(runnable: Runnable) = runnable.run()
    override fun invokeAndWait(runnable: Runnable) = runnable.run()
    /**
     * Any call here throws UnsupportedOperationException; posted work runs inline through the two
     * methods above instead.
     */
    override fun executeOnPooledThread(runnable: Runnable): Future<*> = throw UnsupportedOperationException()
    /**
     * Reports every caller as the dispatch thread, which fits with invokeLater running inline.
     */
    override val isDispatchThread = true
  }
}
