// Stand-in for rd's collect-logs action base: zips the log files the subclass collects.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.path.isDirectory
import kotlinx.coroutines.runBlocking

abstract class CollectZippedLogsWithRemoteActionBase : AnAction() {
  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  override fun actionPerformed(e: AnActionEvent) {
    val zip = runBlocking { collectLogs(null, true) }
    e.presentation.description = zip?.path
  }

  /** Zips the log directory and the files each registered log provider names. */
  protected fun collectLogsFromClient(project: Project?, collectClientLogs: Boolean): File? {
    if (!collectClientLogs) return null
    val entries = mutableListOf(LogProvider.LogsEntry("", listOf(PathManager.getLogDir())))
    LOG_PROVIDER_EP.extensionList.forEach { entries += it.getAdditionalLogFiles(project) }
    val zip = Files.createTempFile("logs", ".zip").toFile()
    ZipOutputStream(zip.outputStream()).use { out ->
      val written = HashSet<String>()
      for (entry in entries) {
        for (root in entry.files.filter { Files.exists(it) }) {
          val base = if (root.isDirectory()) root else root.parent
          Files.walk(root).use { paths ->
            paths.filter { !it.isDirectory() }.forEach { file ->
              val name = listOf(entry.entryName, base.relativize(file).toString()).filter { it.isNotEmpty() }.joinToString("/")
              if (written.add(name)) {
                out.putNextEntry(ZipEntry(name))
                Files.copy(file, out)
                out.closeEntry()
              }
            }
          }
        }
      }
    }
    return zip
  }

  companion object {
    private val LOG_PROVIDER_EP = ExtensionPointName<LogProvider>("com.intellij.logsProvider")
  }
}
