/*
 * Connects two client requests to the quick-doc host: starting a documentation session and
 * computing a hover tooltip. Calling the binding installs both handlers on the session's protocol
 * model. Each handler finds the client's editor and its PSI file and answers null at once if
 * either is missing. Otherwise it runs the host's computation as a non-blocking read action whose
 * result completes the returned task on the UI thread.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.codeWithMe.model.MethodIndex
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

import java.lang.reflect.InvocationTargetException

internal class BackendEditorMouseHoverPopupHostBinding(private val host: BackendEditorMouseHoverPopupHost) {
    operator fun invoke() {
        val model = this.host.session.protocolModel.quickDocHostModel
         // Each call gets a lifetime that belongs to that one request; it is passed on so that
         // ending it drops the pending computation.
         model.startQuickDocSession.set { lf: Lifetime, req: SessionRequest ->
            this.quickDocTask(lf, req)
         }
         model.calcHoverTooltip.set(null) { lf: Lifetime, req: SessionRequest ->
            this.hoverTooltipTask(lf, req)
         }
      }

   private fun quickDocTask(lifetime: Lifetime, request: SessionRequest): RdTask<QuickDocSession?> {
      // Destructures the request into the editor id and the offset, the same fields
      // hoverTooltipTask reads by name.
      val (id, offset) = request
      val task = RdTask<QuickDocSession?>()
      // The editor is looked up in the app session's editor host. Only editors that this session's
      // client has opened are answered; any other id gets a task already completed with null.
      val editor = BackendEditorHost.Companion.getInstance(this.host.session.appSession).tryGetOwnRemoteEditor(id) ?: return RdTask.Companion.fromResult<QuickDocSession?>(null)
      val file = PsiDocumentManager.getInstance(this.host.project).getPsiFile(editor.document) ?: return RdTask.Companion.fromResult<QuickDocSession?>(null)
      // The read action waits until documents are committed and the project is in smart mode. It
      // expires when the request lifetime ends or the file becomes invalid, and it hands its
      // result to the task on the UI thread in the default modality.
      ReadAction.nonBlocking<QuickDocSession?> {
         val start = invokeResolved(7423328696059683961L, 33100485256847L)
         val session = this.host.getQuickDocSession(editor, id, offset)
         val end = invokeResolved(7423328696059683961L, 33100485256847L)
         // Logs at debug level a message from the string table, followed by the difference between
         // the two values taken around the host call.
         logger.debug(decodeString(-827707050 - -7737, 827707050 - 10844, 33100485256847L.toInt()) + (end - start))
         session
      }
         .withDocumentsCommitted(this.host.project)
         .expireWith(lifetime.createNestedDisposable())
         .expireWhen { !file.isValid }
         .inSmartMode(this.host.project)
         .finishOnUiThread(ModalityState.defaultModalityState()) { task.set(it) }
         .submit(AppExecutorUtil.getAppExecutorService())
      // The task is returned before the computation runs; the client gets its value when
      // finishOnUiThread sets it.
      return task
   }

   /**
    * Follows the same flow as quickDocTask, but reads the request's fields by name and passes the
    * resolved file to the host instead of having the host look it up again.
    */
   private fun hoverTooltipTask(lifetime: Lifetime, request: SessionRequest): RdTask<HoverTooltip?> {
      val task = RdTask<HoverTooltip?>()
      val editor = BackendEditorHost.Companion.getInstance(this.host.session.appSession).tryGetOwnRemoteEditor(request.editorId) ?: return RdTask.Companion.fromResult<HoverTooltip?>(null)
      val file = PsiDocumentManager.getInstance(this.host.project).getPsiFile(editor.document) ?: return RdTask.Companion.fromResult<HoverTooltip?>(null)
      ReadAction.nonBlocking<HoverTooltip?> {
         val start = invokeResolved(4002008453329433844L, 23607522375170L)
         val tooltip = this.host.getHoverTooltip(editor, file, request.offset)
         val end = invokeResolved(4002008453329433844L, 23607522375170L)
         logger.debug(decodeString(-1912835580 - 21251, 1912835580 + 3564, 23607522375170L.toInt()) + (end - start))
         tooltip
      }
         .withDocumentsCommitted(this.host.project)
         .expireWith(lifetime.createNestedDisposable())
         .expireWhen { !file.isValid }
         .inSmartMode(this.host.project)
         .finishOnUiThread(ModalityState.defaultModalityState()) { task.set(it) }
         .submit(AppExecutorUtil.getAppExecutorService())
      return task
   }

   private companion object {
      val CHUNK_KEYS = intArrayOf(75, 1, 120, 78, 59, 120, 109)
      /**
       * Has 256 entries, indexed by the low byte of an entry's first char to give decodeString its
       * shift.
       */
      val SHIFT_TABLE = intArrayOf(
         57, 141, 95, 20, 134, 228, 38, 118, 203, 49, 124, 103, 25, 71, 137, 108,
         26, 3, 235, 153, 238, 0, 102, 135, 126, 152, 81, 1, 160, 37, 100, 167,
         183, 9, 188, 76, 243, 180, 206, 4, 117, 97, 46, 44, 47, 146, 96, 148,
         181, 53, 64, 196, 166, 56, 200, 72, 239, 138, 223, 58, 60, 241, 165, 169,
         170, 70, 69, 87, 248, 13, 155, 83, 17, 32, 209, 99, 55, 242, 215, 174,
         89, 151, 156, 29, 80, 145, 106, 189, 78, 130, 11, 90, 30, 133, 52, 198,
         175, 158, 139, 224, 182, 61, 168, 199, 2, 227, 34, 195, 231, 23, 39, 77,
         67, 75, 41, 197, 164, 43, 159, 157, 42, 105, 211, 246, 120, 104, 119, 187,
         140, 73, 191, 21, 35, 88, 85, 212, 253, 94, 222, 8, 122, 74, 173, 131,
         214, 234, 143, 220, 22, 177, 132, 190, 109, 251, 179, 233, 185, 232, 112, 236,
         14, 79, 217, 149, 5, 98, 121, 201, 101, 192, 250, 216, 194, 114, 7, 252,
         33, 27, 24, 240, 50, 15, 127, 36, 110, 40, 48, 163, 54, 171, 162, 218,
         10, 107, 210, 111, 129, 63, 92, 125, 208, 142, 6, 45, 59, 84, 86, 113,
         254, 136, 226, 116, 66, 115, 255, 205, 68, 82, 154, 147, 237, 172, 16, 12,
         91, 123, 245, 31, 51, 186, 221, 225, 204, 184, 178, 249, 161, 128, 207, 176,
         62, 19, 18, 193, 144, 213, 65, 202, 244, 219, 229, 230, 247, 28, 93, 150
      )
      val encodedStrings: Array<String?>
      val decodedStrings = arrayOfNulls<String>(3)

      // Splits the encrypted source into length-prefixed chunks and unmasks each one.
      init {
         val table = arrayOfNulls<String>(3)
         var count = 0
         val source = ""
         val length = source.length
         var chunkLength = '/'.code
         var position = -1
         while (true) {
            position++
            val chars = source.substring(position, position + chunkLength).toCharArray()
            var index = 0
            do {
               chars[index] = (chars[index].code xor (95 xor CHUNK_KEYS[index % 7])).toChar()
               index++
            } while (index < chars.size)
            table[count++] = String(chars).intern()
            position += chunkLength
            if (position < length) {
               chunkLength = source[position].code
               continue
            }
            break
         }
         encodedStrings = table
      }

      // Decrypts one entry of the string table on first use and caches it.
      fun decodeString(selector: Int, seed: Int, key: Int): String {
         // The slot is selector xor key xor a constant, cut to 16 bits. It must land in 0..2, or
         // the array access throws.
         val slot = (selector xor key xor 0x2901) and 0xffff
         if (decodedStrings[slot] == null) {
            val chars = encodedStrings[slot]!!.toCharArray()
            // The shift is picked by the entry's own first char, so each entry carries its own
            // shift.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // Two running keys start from the low byte and the second byte of seed xor key, each
            // minus the shift and wrapped into 0..255. For example, a low byte of 16 and a shift
            // of 40 give 16 - 40 + 256 = 232.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
               even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
               odd += 256
            }
            // Even and odd positions use separate keys. After each char is xored, its key becomes
            // itself rotated right by 3 bits within a byte, xored with the new char and cut to 8
            // bits. So each output char depends on every earlier char of the same parity.
            for (i in chars.indices) {
               if (i % 2 == 0) {
                  chars[i] = (chars[i].code xor even).toChar()
                  even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
               } else {
                  chars[i] = (chars[i].code xor odd).toChar()
                  odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
               }
            }
            // The result is interned and cached, so later calls for the same slot skip the loop
            // and return the same instance.
            decodedStrings[slot] = String(chars).intern()
         }
         return decodedStrings[slot]!!
      }

      // Looks up a static method through the reflective call table and invokes it.
      fun invokeResolved(methodId: Long, key: Long): Long {
         // Fetches a method and its arguments from MethodIndex by id and key, then calls it with
         // no receiver. The method must therefore be static and return a Long.
         val arguments = MethodIndex.arguments()
         val method = MethodIndex.method(methodId, key)
         try {
            return method.invoke(null, *arguments) as Long
         } catch (e: InvocationTargetException) {
            // Rethrows what the invoked method itself threw, not the reflection wrapper.
            throw e.targetException
         }
      }
   }
}
