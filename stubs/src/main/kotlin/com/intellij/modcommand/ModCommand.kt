// Stand-in for the IDE's ModCommand: a description of a change an intention makes, run by a ModCommandExecutor.
package com.intellij.modcommand

sealed interface ModCommand {
    companion object {
        /** A command that shows an error message and changes nothing. */
        @JvmStatic
        fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)

        @JvmStatic
        fun nop(): ModCommand = ModNothing
    }
}
