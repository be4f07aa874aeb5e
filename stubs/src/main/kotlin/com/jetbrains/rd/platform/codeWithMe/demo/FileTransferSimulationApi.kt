// Stand-in for the rd platform's file transfer simulation service: copies a named file of a given size
// between a download and an upload folder under the temporary directory, and keeps the transfers it started.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

open class FileTransferSimulationApi {
  class Transfer(val upload: Boolean, val target: File, val future: CompletableFuture<Unit>)

  val transfers = CopyOnWriteArrayList<Transfer>()

  fun launchTransfer(upload: Boolean, fileName: String, fileSize: Long): CompletableFuture<Unit> {
    val source = FileTransferSimulation.generateTestFile(fileSize)
    val dir = File(System.getProperty("java.io.tmpdir"), if (upload) "transfer-upload" else "transfer-download").apply { mkdirs() }
    val target = File(dir, fileName)
    val future = CompletableFuture.runAsync {
      try { source.copyTo(target, overwrite = true) } finally { source.delete() }
    }.thenApply { }
    transfers.add(Transfer(upload, target, future))
    return future
  }

  companion object {
    @JvmStatic
    fun getInstance(): FileTransferSimulationApi =
      ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
      ?: throw IllegalStateException("no FileTransferSimulationApi service")
  }
}
