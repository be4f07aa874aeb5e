/*
 * Builds an RdPatch holding the initial text and caret state of a session's given text controls,
 * by running every sync step inside one accumulating patch-engine session and taking the patch it
 * collects. Text for log and assert messages comes from a table of 17 encoded entries:
 * decodeStringTable fills it once when the file loads, and decryptString decodes one entry on
 * first use and caches it. After the patch is built, markup state for the same documents and
 * editors is recovered later on the application thread.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.daemon.BackendMarkupModelContributor
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

import java.lang.reflect.InvocationTargetException

// Per-position masks used when unpacking the string table
private val CHUNK_KEYS = intArrayOf(107, 94, 23, 28, 16, 6, 35)

// Start offsets for string decoding, indexed by the low byte of the first character
private val STRING_KEYS = intArrayOf(
  53, 88, 146, 134, 184, 210, 95, 154, 65, 242,
  128, 71, 75, 189, 80, 59, 185, 198, 56, 177,
  28, 17, 48, 14, 45, 39, 145, 2, 163, 26,
  37, 129, 201, 43, 132, 195, 35, 47, 137, 60,
  156, 131, 52, 72, 12, 61, 253, 118, 73, 127,
  205, 18, 10, 227, 106, 174, 36, 102, 44, 254,
  248, 233, 136, 21, 20, 9, 142, 82, 81, 222,
  49, 179, 67, 215, 152, 24, 27, 5, 245, 94,
  103, 157, 89, 76, 224, 4, 148, 176, 77, 3,
  153, 241, 164, 206, 186, 203, 84, 204, 135, 235,
  108, 226, 46, 111, 172, 113, 50, 183, 19, 0,
  11, 213, 51, 31, 74, 104, 173, 97, 22, 193,
  229, 228, 200, 243, 57, 1, 234, 68, 16, 250,
  178, 218, 7, 212, 8, 194, 15, 126, 162, 150,
  191, 117, 13, 125, 29, 158, 247, 140, 219, 64,
  38, 32, 99, 40, 149, 188, 169, 161, 208, 167,
  114, 199, 110, 180, 78, 141, 123, 175, 187, 33,
  133, 220, 209, 192, 252, 238, 166, 155, 138, 240,
  93, 54, 120, 165, 130, 116, 255, 182, 55, 79,
  6, 223, 69, 115, 98, 237, 119, 207, 170, 232,
  23, 211, 42, 63, 34, 105, 30, 25, 171, 249,
  112, 144, 216, 85, 225, 151, 147, 139, 87, 143,
  236, 121, 168, 66, 231, 86, 109, 230, 107, 62,
  58, 217, 96, 244, 100, 83, 251, 196, 122, 197,
  181, 202, 239, 160, 190, 214, 92, 90, 91, 124,
  41, 70, 221, 101, 246, 159
)

/**
 * Filled once during file initialization; entries stay encoded until decryptString reads them.
 */
private val encryptedStrings: Array<String?> = decodeStringTable()
/**
 * Per-index cache of decoded text, filled lazily by decryptString; same size as the table.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

internal val LOG = Logger.getInstance(BackendEditorHost::class.java)

// Unpacks the two length-prefixed string blocks into the encrypted string table
private fun decodeStringTable(): Array<String?> {
  // Both blocks store into this one table, so together they must yield at most 17 chunks.
  val table = arrayOfNulls<String>(17)
  var count = 0
  var data = ""
  var chunkLength = 27
  var offset = -1
  var mask = 16
  while (true) {
    offset++
    val chars = data.substring(offset, offset + chunkLength).toCharArray()
    for (j in chars.indices) {
      // The key for each character combines the block mask with one of the seven CHUNK_KEYS,
      // cycling by position within the chunk.
      chars[j] = (chars[j].code xor (mask xor CHUNK_KEYS[j % 7])).toChar()
    }
    table[count++] = String(chars).intern()
    offset += chunkLength
    // The character right after a chunk holds the next chunk's length, so a block is a sequence of
    // length-prefixed chunks read until its end.
    if (offset < data.length) {
      chunkLength = data[offset].code
      continue
    }
    // Mask 16 marks the first block and 8 the second, so the table is returned only after both
    // blocks are read.
    if (mask == 8) {
      return table
    }
    data = ""
    chunkLength = 13
    offset = -1
    mask = 8
  }
}

// Decrypts a table entry on first use and caches the result
private fun decryptString(id: Int, seed: Int, key: Int): String {
  // The id and key are folded into a 16-bit index into the 17-entry table and cache.
  val index = (id xor key xor 0x311) and 0xffff
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The first encoded character's low byte picks the start offset that both running keys are
    // reduced by.
    val shift = STRING_KEYS[chars[0].code and 0xff]
    val mixed = seed xor key
    // Even positions use the low byte of seed xor key and odd positions the next byte; a negative
    // result wraps into 0..255, e.g. 10 minus an offset of 30 gives -20, then 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // After each character the key is rotated right by three bits within a byte and mixed with
        // the decoded character, so every output depends on all earlier characters at the same
        // parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

/**
 * Must be called with a non-empty list; the patch covers only ids whose document has a
 * synchronizer.
 */
internal suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch {
  val key = 23350059440759L
  assert(ids.isNotEmpty()) { decryptString(-1677696000 - 51866, 1677696000 + 46807, key.toInt()) }
  LOG.warn(decryptString(-1677696000 - 51865, -1677696000 - 56963, key.toInt()) + session.clientId +
           decryptString(-1677696000 - 51868, 1677696000 + 27457, key.toInt()) + ids)
  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine = session.getEngine()

    val sessionName = decryptString(-1677696000 - 51867, 1677696000 + 47334, key.toInt())
    engine.softAssertThereIsNoActivePatch(decryptString(-1677696000 - 51870, -1677696000 - 33111, key.toInt()))
    // Recorded so that cleanup closes only sessions opened during this call, not ones that were
    // active before.
    val hadActivePatch = engine.hasActivePatch
    val buffer = try {
      engine.openAccumulatingSession(false, sessionName).use { token ->
        val lookupArgs = ReflectiveCalls.callArguments()
        // The two reflective calls yield a lookup object and then a Class, which only names the
        // logger used for the sync loop below.
        val lookupMethod = ReflectiveCalls.resolveMethod(-7363838031412525422L, key)
        val lookup = try {
          lookupMethod.invoke(null, *lookupArgs)
        }
        catch (e: InvocationTargetException) {
          // Unwrapping rethrows the invoked method's own exception instead of the reflection
          // wrapper.
          throw e.targetException
        }
        val classArgs = ReflectiveCalls.callArguments()
        val classMethod = ReflectiveCalls.resolveMethod(-7371634022290987217L, key)
        val loggerClass = try {
          classMethod.invoke(lookup, *classArgs) as Class<*>
        }
        catch (e: InvocationTargetException) {
          throw e.targetException
        }
        val logger = Logger.getInstance(loggerClass)

        // A failure inside the loop is logged and swallowed, so the patch is still built from
        // whatever was sent before the failure.
        logger.runCatching {
          token.session.changeScope
          for (id in ids) {
            val document = id.documentId
            // Ids without a document synchronizer are skipped entirely, including their caret
            // state.
            val synchronizer = document.toSynchronizerOrNull(session) ?: continue
            (synchronizer as? PatchEngineDocumentSynchronizer)
              ?.apply { sendInitialTextChange() }
            val textControl = host.tryGetSynchronizer(id) ?: continue
            textControl.sendInitialCaretState()
          }
        }.getOrLogException(logger)

        // Taking the patch also clears the accumulated changes, leaving the engine ready for the
        // next session.
        token.session.buildPatchAndClear()
      }
    }
    catch (e: Throwable) {
      // close sessions that were left open by this call
      if (!hadActivePatch && engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java)
          .error(decryptString(-1677696000 - 51857, -1677696000 - 47974, key.toInt()))
        // Closes sessions one at a time until none remain active.
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(-1677696000 - 51860, -1677696000 - 35423, key.toInt()) + sessionName)
        }
      }
      throw e
    }
    // The same check runs on success, because the sync steps may have opened sessions that the use
    // block did not close.
    if (!hadActivePatch && engine.hasActivePatch) {
      Logger.getInstance(PatchEngine::class.java)
        .error(decryptString(-1677696000 - 51871, -1677696000 - 32045, key.toInt()))
      while (engine.hasActivePatch) {
        engine.closeCurrentSession(decryptString(-1677696000 - 51858, 1677696000 + 40806, key.toInt()) + sessionName)
      }
    }

    // Markup recovery is deferred to the application thread and skipped if the session was
    // disposed before it ran.
    application.invokeLater {
      if (session.isDisposed) {
        return@invokeLater
      }
      // Sets remove duplicates, so a document or editor shared by several ids is recovered once.
      val documents = HashSet<Document>()
      val editors = HashSet<Editor>()
      for (id in ids) {
        val document = id.documentId
        val sync = document.toSynchronizerOrNull(session)
        if (sync == null) {
          continue
        }
        documents.add(sync.document)
        val synchronizer = host.tryGetSynchronizer(id) ?: continue
        editors.add(synchronizer.editor)
      }
      val markupHost = BackendMarkupHost.getInstance(session)
      for (document in documents) {
        // A document's markup is recovered once for each project session that has a contributor
        // for it.
        for (model in session.projectSessions) {
          val contributor = markupHost.getContributor(document, model.project) ?: continue
          (contributor as BackendMarkupModelContributor).recoverMarkupState()
        }
      }
      for (editor in editors) {
        val contributor = markupHost.getContributor(editor) ?: continue
        contributor.recoverMarkupState()
      }
    }
    buffer
  }
  catch (e: Throwable) {
    // Logs that the call failed, then rethrows so the caller still sees the original error.
    LOG.warn(decryptString(-1677696000 - 51862, -1677696000 - 54105, key.toInt()))
    throw e
  }
  LOG.warn(decryptString(-1677696000 - 51859, -1677696000 - 26786, key.toInt()))
  return patch
}
