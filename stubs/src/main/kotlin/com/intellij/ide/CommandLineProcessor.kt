// Stand-in for the IDE's CommandLineProcessor: hands an external command line to the starter it names, or opens its files.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CommandLineProcessorResult(val project: Project?, val future: Deferred<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    if (starter != null && starter.canProcessExternalCommandLine()) {
      return CommandLineProcessorResult(null, CompletableDeferred(starter.processExternalCommandLine(args, currentDirectory)))
    }
    // Checks only that the files exist, opening none, so project stays null; the IDE opens them.
    val missing = args.map { (currentDirectory?.let { dir -> Path.of(dir) } ?: Path.of("")).resolve(it) }.firstOrNull { !Files.exists(it) }
    val result = if (missing == null) CliResult.OK else CliResult(1, "Cannot find file '$missing'")
    return CommandLineProcessorResult(null, CompletableDeferred(result))
  }
}
