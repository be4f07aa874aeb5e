// Stand-in for the IDE's LogProvider extension: names extra log files to collect.
package com.intellij.ide.logsUploader

import com.intellij.openapi.project.Project
import java.nio.file.Path

interface LogProvider {
  fun getAdditionalLogFiles(project: Project?): List<LogsEntry>

  data class LogsEntry(val entryName: String, val files: List<Path>)
}
