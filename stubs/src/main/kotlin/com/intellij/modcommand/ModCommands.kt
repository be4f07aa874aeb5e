// Stand-in for the IDE's ModCommand kinds (one sealed family, so they share a file): each holds what it changes.
package com.intellij.modcommand

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
    fun commands(): List<ModCommand> = commands
}
class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
    enum class MessageKind { INFORMATION, ERROR }
}
object ModNothing : ModCommand
class ModUpdateSystemOptions(val options: List<Any>) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, Any>) : ModCommand
class ModEditOptions(val title: String) : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
/**
 * Files are named by path strings here; the IDE's commands carry VirtualFile objects and further
 * data such as text ranges.
 */
class ModCreateFile(val path: String, val text: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val from: String, val to: String) : ModCommand
class ModHighlight(val file: String) : ModCommand
class ModNavigate(val file: String, val caret: Int) : ModCommand
class ModStartRename(val file: String, val offset: Int) : ModCommand
class ModStartTemplate(val file: String) : ModCommand
class ModUpdateFileText(val file: String, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val file: String) : ModCommand
