// Stand-in for the IDE's ApplicationStarter: a command-line start of the IDE, found by its id in plugin.xml.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import host.HostApplication

interface ApplicationStarter {
  val requiredModality: Int get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not take external command lines")

  companion object {
    const val NOT_IN_EDT: Int = 3
    const val ANY_MODALITY: Int = 2

    @JvmStatic
    fun findStarter(id: String): ApplicationStarter? = (ApplicationManager.getApplication() as? HostApplication)?.findStarter(id)
  }
}

/** A starter that runs as a coroutine. */
abstract class ModernApplicationStarter : ApplicationStarter {
  open val isHeadless: Boolean get() = true

  final override fun main(args: List<String>) = throw UnsupportedOperationException("use start")

  abstract suspend fun start(args: List<String>)
}
