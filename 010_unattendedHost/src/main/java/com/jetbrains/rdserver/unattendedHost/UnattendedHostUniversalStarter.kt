/*
 * Starts the IDE as an unattended remote host by handing off to another application starter. Each
 * entry point drops the first argument and removes remote-dev arguments. The first remaining
 * argument, if any, picks the delegate starter by id. premain and start each run the unattended
 * setup before calling the delegate with the cleaned arguments.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  open val defaultPort: PortSpec = DefaultPorts.UNATTENDED_HOST

  /**
   * For example, a list of the command name, a starter id and remote-dev flags becomes the starter
   * id alone.
   */
  private fun getCleanedArguments(args: List<String>) = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  final override var isHeadless = false
    private set
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    // Both an empty argument list and an unknown starter id fall back to IdeStarter.
    val ideStarterId = args.getOrNull(0) ?: return IdeStarter()
    return ApplicationStarter.findStarter(ideStarterId) ?: IdeStarter()
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    val delegateStarter = getDelegateStarter(cleanedArguments)
    delegateStarter.premain(cleanedArguments)
  }

  // Hook for subclasses, called before the delegate starter is started.
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // The unattended setup gets the arguments before remote-dev flags are stripped, so it can
    // still read them.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val cleanedArguments = getCleanedArguments(args)
    // Subclasses see the cleaned arguments before the delegate is chosen.
    beforeDelegatingInStart(cleanedArguments)
    val delegateStarter = getDelegateStarter(cleanedArguments)
    when (delegateStarter) {
      is ModernApplicationStarter -> delegateStarter.start(cleanedArguments)
      else -> {
        // Starters that are not ModernApplicationStarter run main in a context chosen by
        // requiredModality; any value other than 3 or 2 runs on plain EDT.
        val edtContext = when (delegateStarter.requiredModality) {
          3 -> EmptyCoroutineContext // not in EDT
          2 -> Dispatchers.EDT + ModalityState.any().asContextElement() // any modality
          else -> Dispatchers.EDT
        }
        withContext(edtContext) {
          delegateStarter.main(cleanedArguments)
        }
      }
    }
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    // The call waits on the result's future, so it returns only after the command has been
    // processed.
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory).future.await()
  }
}
