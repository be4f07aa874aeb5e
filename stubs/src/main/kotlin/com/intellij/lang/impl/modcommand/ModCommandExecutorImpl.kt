// Stand-in for the IDE's ModCommandExecutorImpl: runs commands; an error message stops a batch, others are recorded as done.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModNothing
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
    /** Commands run so far, in order (the stand-in's record of what it did). */
    val executed = mutableListOf<ModCommand>()

    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        executeInBatch(context, command)
    }

    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
        is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }
            .firstOrNull { it != ModCommandExecutor.Result.SUCCESS } ?: ModCommandExecutor.Result.SUCCESS
        is ModNothing -> ModCommandExecutor.Result.NOTHING
        is ModDisplayMessage -> if (command.kind == ModDisplayMessage.MessageKind.ERROR) ModCommandExecutor.MessageResult(command.messageText)
                                else ModCommandExecutor.Result.SUCCESS.also { executed += command }
        else -> ModCommandExecutor.Result.SUCCESS.also { executed += command }
    }
}
