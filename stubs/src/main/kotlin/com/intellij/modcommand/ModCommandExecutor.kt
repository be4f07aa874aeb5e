// Stand-in for the IDE's ModCommandExecutor: runs ModCommands interactively or in batch.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor

interface ModCommandExecutor {
    fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)
    fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

    /** The outcome of a batch run: done, or the message that stopped it. */
    interface BatchExecutionResult { val message: String? }
    enum class Result : BatchExecutionResult { SUCCESS, NOTHING, ABORT, INTERACTIVE, CONFLICTS; override val message: String? get() = null }
    class MessageResult(override val message: String) : BatchExecutionResult
}
