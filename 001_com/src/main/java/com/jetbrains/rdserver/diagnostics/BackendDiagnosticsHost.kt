package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import java.io.File
import java.nio.file.Files
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException

/**
 * Log exchange with one client session: the client answers [requestLog] with the transfer of its log archive and
 * [fetchFile] with a transferred file's bytes; files the host sends wait in [sentFiles] until the client fetches them.
 */
class BackendDiagnosticsHost {
  val requestLog = RdCall<Unit, FileTransmissionRequest?>()
  val fetchFile = RdCall<FileTransmissionRequest, ByteArray?>()
  val sentFiles = ConcurrentHashMap<UUID, File>()

  /** The transfer of the client's log archive; null when the client has none. */
  suspend fun getLog(): FileTransmissionRequest? = requestLog.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.service()
  }
}

/** Sends files from the host to a client: a sent file waits for the client under its transfer id. */
class HostFileProvider(private val host: BackendDiagnosticsHost) {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<File> = CompletableFuture.supplyAsync {
    val copy = Files.createTempFile(request.name, ".zip").toFile()
    file.copyTo(copy, overwrite = true)
    host.sentFiles[request.uuid] = copy
    copy
  }
}

internal fun transmitLogsFromHost(session: ClientAppSession): HostFileProvider = HostFileProvider(BackendDiagnosticsHost.getInstance(session))

/** Fetches the client's file of [request] into a temporary file; null when the client has no such file. */
internal suspend fun requestLogFile(request: FileTransmissionRequest, clientDescription: String, session: ClientAppSession): File? {
  val bytes = BackendDiagnosticsHost.getInstance(session).fetchFile.startSuspending(request) ?: return null
  val file = Files.createTempFile(clientDescription.filter { it.isLetterOrDigit() }.ifEmpty { "client" }, ".zip").toFile()
  file.writeBytes(bytes)
  return file
}

/** One client's logs, as (archive, client id, error): the archive when it came, else the error. */
internal suspend fun collectSessionLogs(reporter: ProgressReporter, session: ClientAppSession): Triple<File?, String, String?> =
  reporter.itemStep(session.name) {
    try {
      Triple(getLogsFromClient(session), session.clientId.value, null)
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      Triple(null, session.clientId.value, e.message ?: e.javaClass.name)
    }
  }

/** Writes the host's log files and the clients' archives into [logsFile]. */
internal fun archiveLogsInBackground(project: Project?, logsFile: File, clientLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(logsFile).use { zip ->
    PathManager.getLogDir().toFile().walkTopDown().filter { it.isFile }.forEach { log ->
      zip.addFile("host/" + log.relativeTo(PathManager.getLogDir().toFile()).invariantSeparatorsPath, log.readBytes())
    }
    archiveUserLogs(clientLogs, UniqueNameGenerator(), zip)
  }
}
