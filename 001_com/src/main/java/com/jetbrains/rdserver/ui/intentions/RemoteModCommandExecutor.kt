/*
 * Filters mod commands before execution when the acting session is a guest, and passes every other
 * command to the inherited executor unchanged. The interactive and batch entry points both check
 * the whole command tree with a recursive predicate. A command that fails the check is swapped for
 * one error command. Guest status comes from the client session tied to the editor or to the
 * current client id. Message and registry keys come from a string table that the companion object
 * fills once and decodes lazily per entry.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Executes mod commands; for guest sessions, commands that cannot be executed
 * are replaced with an error message.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * Replaces the whole submitted command, so a composite with a single rejected child is dropped
   * entirely, including its accepted parts.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message(decryptString(400418850 + 25760, -400418850 - 19248, 121594418690176L.toInt())))
  /**
   * As a getter, it reads the registry on every access, so a changed value applies to the next
   * check without recreating the executor.
   */
  private val canShowDialog get() = Registry.`is`(decryptString(-1938656370 - 37885, -1938656370 - 39892, 84045858761681L.toInt()))

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Filtering needs both the menu not being disabled and the editor's client being a guest; if
    // either fails, the command runs as given.
    if (!AltEnterMenu.isDisabled() && isGuest(editor)) {
      super.executeInteractively(context, if (isAvailableForInteractive(command)) command else commandIsNotAvailable, editor)
    }
    else {
      super.executeInteractively(context, command, editor)
    }
  }

  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    fun checkRecursively(command: ModCommand): Boolean {
      // In this state a composite passes without its children being inspected, and every other
      // command is rejected.
      if (AltEnterMenu.isDisabled()) return command is ModCompositeCommand
      // Used as an expression with no else branch, the when must be exhaustive, so a new command
      // subtype will not compile until it is classified here. A composite passes only if all
      // children pass, and an empty one passes because all on no elements is true; for example,
      // [ModUpdateFileText, ModUpdateSystemOptions] fails because of its second child.
      return when (command) {
        is ModCompositeCommand -> command.commands().all { checkRecursively(it) }
        is ModUpdateSystemOptions -> false
        // showing a dialog is configured by a registry value
        is ModShowConflicts -> canShowDialog
        is ModEditOptions -> canShowDialog
        is ModChooseAction -> true
        is ModCopyToClipboard -> true
        is ModOpenUrl -> true
        is ModCreateFile -> true
        is ModDeleteFile -> true
        is ModMoveFile -> true
        is ModDisplayMessage -> true
        is ModHighlight -> true
        is ModNavigate -> true
        is ModNothing -> true
        is ModStartRename -> true
        is ModStartTemplate -> true
        is ModUpdateFileText -> true
        is ModUpdateReferences -> true
      }
    }

    return checkRecursively(command)
  }

  /**
   * Unlike the interactive path, guest status here is taken from the current client id, because no
   * editor is available.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (!AltEnterMenu.isEnabled() || !isGuest()) {
      return super.executeInBatch(context, command)
    }
    else {
      return super.executeInBatch(context, if (isAvailableForBatch(command)) command else commandIsNotAvailable)
    }
  }

  /**
   * Differs from the interactive rules only in accepting ModShowConflicts and ModEditOptions
   * without consulting the registry flag.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    fun checkRecursively(command: ModCommand): Boolean {
      if (AltEnterMenu.isDisabled()) return command is ModCompositeCommand
      return when (command) {
        is ModCompositeCommand -> command.commands().all { checkRecursively(it) }
        is ModUpdateSystemOptions -> false
        is ModShowConflicts -> true
        is ModChooseAction -> true
        is ModCopyToClipboard -> true
        is ModOpenUrl -> true
        is ModCreateFile -> true
        is ModDeleteFile -> true
        is ModMoveFile -> true
        is ModDisplayMessage -> true
        is ModHighlight -> true
        is ModNavigate -> true
        is ModNothing -> true
        is ModStartRename -> true
        is ModStartTemplate -> true
        is ModUpdateFileText -> true
        is ModEditOptions -> true
        is ModUpdateReferences -> true
      }
    }

    return checkRecursively(command)
  }

  /**
   * Returns false whenever the menu is not enabled. Otherwise it prefers the client id that owns
   * the editor and falls back to ClientId.current when there is no editor or no id. A missing
   * session counts as not a guest.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    val enabled = AltEnterMenu.isEnabled()
    val clientId = if (enabled && editor != null) ClientEditorManager.getClientId(editor) else null
    val session = ClientSessionsManager.getAppSession(if (enabled && clientId != null) clientId else ClientId.current)
    return enabled && (session != null && session.isGuest)
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Offset for the first character of an encoded string table entry
    private val KEY_TABLE = intArrayOf(
      240, 158, 216, 139, 108, 5, 49, 51, 176, 54, 114, 132, 20, 30, 184, 195,
      115, 174, 137, 33, 193, 129, 27, 41, 3, 211, 116, 57, 117, 107, 61, 71,
      119, 123, 103, 180, 42, 204, 10, 224, 170, 7, 138, 128, 188, 152, 205, 249,
      189, 190, 227, 2, 85, 241, 156, 151, 153, 243, 65, 19, 122, 53, 91, 167,
      142, 70, 178, 45, 39, 185, 67, 131, 75, 55, 99, 253, 111, 84, 221, 144,
      66, 94, 199, 183, 200, 121, 101, 59, 97, 9, 25, 62, 165, 210, 231, 150,
      81, 74, 16, 162, 201, 130, 124, 173, 252, 58, 79, 163, 182, 247, 254, 109,
      73, 12, 208, 225, 40, 127, 118, 1, 104, 6, 135, 207, 18, 26, 143, 220,
      105, 14, 248, 140, 242, 214, 203, 126, 191, 166, 232, 233, 38, 223, 93, 206,
      235, 36, 50, 28, 187, 29, 155, 17, 77, 56, 192, 13, 226, 69, 34, 125,
      106, 90, 251, 222, 60, 159, 22, 86, 64, 164, 113, 212, 255, 37, 52, 100,
      194, 238, 89, 239, 80, 134, 161, 209, 141, 175, 4, 146, 43, 136, 177, 171,
      245, 82, 230, 23, 88, 186, 234, 0, 246, 8, 68, 148, 63, 228, 32, 236,
      250, 92, 157, 181, 76, 44, 11, 112, 169, 215, 48, 197, 24, 87, 196, 172,
      95, 110, 149, 35, 244, 198, 219, 217, 96, 120, 47, 168, 237, 229, 15, 145,
      218, 133, 78, 83, 147, 31, 202, 160, 154, 72, 179, 21, 46, 213, 98, 102
    )

    /**
     * Fills the 11-slot encoded table in two passes, each with its own starting chunk length and
     * key. In each pass, every chunk after the first is preceded by one character whose code gives
     * that chunk's length. The loop ends after the second pass runs out of data.
     */
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 26
      var position = -1
      var key = 14
      var lastPart = false
      // each chunk is preceded by its length
      while (true) {
        position++
        strings[count++] = decodeChunk(data.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = "".length
        chunkLength = 19
        position = -1
        key = 8
        lastPart = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    /**
     * XORs each character with the pass key combined with a mask that cycles through seven values
     * by position. The do-while processes the first character before it tests the length.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 120
          1 -> 96
          2 -> 27
          3 -> 17
          4 -> 29
          5 -> 118
          else -> 84
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes and caches the string table entry selected by the given arguments
    private fun decryptString(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits select the slot. The decoded result is cached, so each entry is
      // decoded once and later calls return the cached string.
      val index = (first xor key xor 0xffffb442.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a subtraction offset from the table.
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = second xor key
        // Separate running keys handle even and odd positions; a negative difference wraps into
        // 0..255, so a low byte of 10 with offset 30 gives 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the key right by three within one byte and mixes in the decoded character,
            // so each character depends on the earlier characters of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interning makes repeated lookups share one String instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
