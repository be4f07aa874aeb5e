/*
 * Runs one client session's startup inside a single telemetry span, then supplies that span's name
 * and event labels from a lazily decoded string table. SessionStartup.start performs four steps in
 * a fixed order, each waiting for the previous one: protocol setup on the EDT, message delivery,
 * assigning the solution to the protocol on the EDT, and service preloading followed by a preload
 * block on the EDT. EncodedStrings fills its encoded slots when it is initialised. Each get call
 * then turns one slot into plain text once and caches the result for later calls.
 */
package com.jetbrains.rdserver.async

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SessionStartup(
  private val appSession: RemoteAppSessionImpl,
  private val listenerManager: PerClientProtocolExtListenerManager,
  private val projectSession: RemoteProjectSessionImpl,
  private val solution: Solution,
  private val clientListener: RemoteClientSessionListener,
  private val lifetimeDefinition: LifetimeDefinition,
) {
  /**
   * Each withContext suspends until its block finishes, so a step starts only after the one before
   * it has completed.
   */
  suspend fun start(scope: CoroutineScope) {
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(EncodedStrings.get(-941737950 - 32212, 941737950 + 34733, 45323848108477L.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        run {
          // ModalityState.any() lets this block run on the EDT even while a modal dialog is open,
          // and the client id element makes the block run as this client.
          withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
            setUpProtocolBlock(clientListener, lifetimeDefinition, projectSession)
          }

          span.addEvent(EncodedStrings.get(-941737950 - 32216, 941737950 + 16278, 45323848108477L.toInt()))
          listenerManager.startDeliveringMessages(projectSession, solution)
          // This switch carries no client id element, unlike the setup and preload steps.
          withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            assignSolutionToProtocol(solution)
          }

          span.addEvent(EncodedStrings.get(-941737950 - 32218, 941737950 + 15479, 45323848108477L.toInt()))
          projectSession.preloadServices(scope)
          withContext(Dispatchers.EDT + appSession.clientId.asContextElement() + ModalityState.any().asContextElement()) {
            preloadServicesBlock(clientListener, lifetimeDefinition, projectSession, solution)
          }
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown before the generic handler, so a cancelled startup does not mark
      // the span as an error.
      throw e
    }
    catch (e: Throwable) {
      // Any other failure sets the span's status to error and is rethrown to the caller.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span ends on success, on failure and on cancellation alike.
      span.end()
    }
  }
}

/** String constants stored in encoded form; each is decoded and cached on first use. */
private object EncodedStrings {
  /**
   * These masks are reused in turn by character position modulo 7.
   */
  private val XOR_KEYS = intArrayOf(79, 46, 15, 127, 14, 69, 38)

  /**
   * The table has 256 entries and is indexed by the low byte of a slot's first character.
   */
  private val SHIFTS = intArrayOf(
    7, 117, 143, 160, 197, 201, 203, 192, 208, 115, 199, 158, 179, 15, 73, 29,
    92, 2, 129, 70, 30, 87, 212, 172, 175, 116, 252, 74, 66, 25, 71, 53,
    41, 58, 57, 234, 76, 159, 9, 214, 219, 62, 148, 245, 236, 210, 59, 110,
    127, 3, 233, 28, 109, 194, 220, 243, 102, 103, 38, 52, 126, 232, 136, 193,
    240, 180, 198, 239, 112, 141, 135, 209, 90, 69, 242, 216, 67, 217, 86, 202,
    130, 230, 241, 114, 224, 155, 64, 196, 24, 248, 96, 23, 187, 100, 144, 81,
    123, 44, 151, 229, 188, 213, 174, 237, 215, 139, 246, 36, 10, 32, 49, 205,
    164, 169, 45, 14, 231, 238, 122, 78, 168, 61, 17, 118, 83, 106, 132, 77,
    222, 50, 40, 227, 8, 97, 140, 84, 34, 133, 206, 120, 18, 204, 1, 80,
    0, 138, 107, 145, 163, 94, 19, 218, 181, 134, 211, 166, 72, 16, 153, 235,
    101, 46, 39, 162, 244, 26, 185, 6, 56, 190, 43, 170, 124, 250, 121, 128,
    68, 113, 93, 65, 186, 157, 33, 104, 142, 22, 35, 228, 177, 171, 91, 255,
    147, 95, 156, 55, 150, 137, 111, 42, 54, 165, 82, 146, 4, 119, 195, 89,
    149, 184, 51, 105, 108, 226, 178, 253, 47, 176, 152, 20, 131, 125, 223, 21,
    63, 11, 13, 207, 85, 200, 5, 247, 254, 173, 251, 60, 75, 182, 225, 183,
    27, 161, 154, 249, 79, 191, 48, 12, 37, 99, 88, 167, 98, 31, 221, 189,
  )

  /**
   * Both arrays have eight slots, so get only works for slot indexes 0 to 7.
   */
  private val encoded = arrayOfNulls<String>(8)
  private val decoded = arrayOfNulls<String>(8)

  init {
    val count = unpack("", 31, 8, 0)
    unpack("", 37, 72, count)
  }

  // Splits a blob into length-prefixed chunks (the first length is given) and unmasks each chunk.
  private fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
    // Each chunk is unmasked with key xor XOR_KEYS[i % 7]. The character after a chunk holds the
    // next chunk's length, so the returned count lets a second call continue filling from the next
    // slot.
    var count = start
    var pos = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(pos, pos + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (key xor XOR_KEYS[i % 7])).toChar()
      }
      encoded[count++] = String(chars).intern()
      pos += length
      if (pos >= blob.length) {
        return count
      }
      length = blob[pos].code
      pos++
    }
  }

  fun get(selector: Int, seed: Int, key: Int): String {
    // The slot index is selector xor key xor 0x73f3, limited to 16 bits.
    val slot = (selector xor key xor 0x73f3) and 0xffff
    // A cached slot is returned as is without decoding it again.
    decoded[slot]?.let { return it }
    val chars = encoded[slot]!!.toCharArray()
    val shift = SHIFTS[chars[0].code and 0xff]
    val mixed = seed xor key
    // The low byte of mixed minus the shift is wrapped into 0..255. For example, 10 minus 20 gives
    // -10, which becomes 246.
    var even = (mixed and 0xff) - shift
    if (even < 0) {
      even += 256
    }
    var odd = ((mixed and 0xffff) ushr 8) - shift
    if (odd < 0) {
      odd += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor even).toChar()
        // The running byte is rotated right by 3 within 8 bits and then xored with the decoded
        // character. For example, 1 rotates to 32, so each even position depends on the earlier
        // even ones.
        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor odd).toChar()
        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
      }
    }
    // The decoded result is interned and stored, so each slot is decoded at most once.
    val result = String(chars).intern()
    decoded[slot] = result
    return result
  }
}
