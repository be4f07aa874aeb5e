/*
 * Adds causality metadata to outgoing RPC calls and enforces it on incoming results.
 * interceptCallRequest passes the request through withClock and then withPatchEngine. Each returns
 * the request unchanged when its data is unavailable; otherwise it returns a copy with one extra
 * JSON meta entry. interceptCallResult reads a clock from the result's meta and suspends until
 * that clock is observed locally, turning a timeout into RpcCausalityTimeout. Meta keys and log
 * text come from decryptString, which reads the pool that unpackStrings fills at object
 * initialization and caches each decoded value.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext

import fleet.kernel.Transactor
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

import kotlin.coroutines.coroutineContext

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Frontend requests to remote are sent with the client causality clock and patch engine data;
 * call results carrying a clock are awaited until that clock is observed locally.
 */
internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  // per-character masks used when unpacking the packed string pools
  private val POOL_MASKS = intArrayOf(75, 110, 61, 53, 39, 114, 46)

  // seed table selected by the first character of an encrypted string
  private val STRING_KEY_TABLE = intArrayOf(
    178, 113, 53, 122, 89, 24, 144, 200, 131, 16,
    182, 160, 175, 77, 39, 227, 135, 42, 116, 188,
    31, 247, 55, 40, 151, 206, 225, 105, 70, 155,
    255, 211, 174, 91, 101, 127, 232, 212, 7, 51,
    120, 165, 230, 198, 146, 36, 34, 84, 5, 205,
    54, 87, 254, 61, 45, 152, 8, 64, 59, 2,
    189, 0, 234, 201, 210, 33, 57, 193, 252, 145,
    63, 147, 76, 239, 186, 241, 218, 179, 181, 47,
    111, 114, 184, 137, 71, 93, 112, 245, 128, 217,
    244, 118, 86, 58, 65, 159, 38, 74, 4, 6,
    138, 197, 141, 20, 10, 99, 110, 169, 126, 215,
    14, 158, 25, 149, 83, 219, 190, 23, 248, 3,
    199, 154, 26, 81, 214, 123, 109, 75, 207, 18,
    17, 139, 202, 221, 183, 223, 98, 90, 66, 243,
    224, 228, 213, 67, 48, 222, 56, 107, 94, 140,
    166, 253, 88, 119, 132, 250, 69, 103, 62, 130,
    102, 12, 35, 68, 240, 231, 49, 171, 79, 246,
    96, 97, 60, 192, 167, 195, 251, 32, 177, 150,
    124, 46, 229, 82, 108, 220, 209, 73, 129, 95,
    100, 142, 37, 143, 11, 170, 153, 117, 22, 226,
    194, 30, 238, 176, 235, 19, 121, 80, 162, 72,
    125, 104, 242, 191, 115, 44, 236, 134, 52, 50,
    157, 208, 133, 21, 163, 187, 233, 161, 173, 85,
    136, 196, 15, 29, 172, 106, 180, 185, 164, 1,
    28, 92, 148, 203, 168, 13, 43, 216, 27, 237,
    41, 156, 249, 78, 204, 9,
  )

  /**
   * Initialized in declaration order, after POOL_MASKS, which unpackSegments reads while filling
   * this pool.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()

  /**
   * Same indexing as encryptedStrings; a null slot means that string has not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  /**
   * Nullable, so a JSON null under the clock key decodes to null, and interceptCallResult then has
   * nothing to wait for.
   */
  private val clockSerializer: KSerializer<CompressedVectorClock?> = CompressedVectorClock.serializer().nullable

  private val patchEngineSerializer: KSerializer<PatchEngineSynchronizationData?> = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // The clock entry is added first and the patch engine entry second; each step adds to the meta
    // map it receives, so both entries reach the sent request.
    val requestWithClock = withClock(request)
    return withPatchEngine(requestWithClock)
  }

  private suspend fun withClock(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 2204735727817L
    // don't send any clock if "without causality"
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      // Callers running with WithoutCausalityContextElement get their request back untouched.
      return request
    }

    // db() is read only when a DbContext is bound; without one, no clock is attached.
    if (!DbContext.isBound()) {
      return request
    }

    // With no client clock yet, no meta entry is added.
    val clock = db().getClientClock() ?: return request
    val compressedClock = clock.compressed()
    val clockJson = Json.encodeToJsonElement(clockSerializer, compressedClock)

    // Map plus builds a new meta map, and copy replaces only meta, so the incoming request object
    // is not modified.
    return request.copy(meta = request.meta + (decryptString(-1417522050 - -(-23923).toChar().code, 1417522050 - 30068, stringKey.toInt()) to clockJson))
  }

  private fun withPatchEngine(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    val stringKey = 49046798724694L
    val application = ApplicationManager.getApplication()
    // A missing or disposed frontend session means no synchronization data is sent.
    val session = application.getFrontendSessionOrNull()?.takeUnless { it.isDisposed } ?: return request
    val executor = FrontendAsyncRequestExecutor.getInstance(session)
    val lastQueuedRequest = executor.lastQueuedRequest
    // -1 stands for nothing queued, so the request passes unchanged.
    if (lastQueuedRequest == -1L) {
      return request
    }
    val data = PatchEngineSynchronizationData(lastQueuedRequest)
    val json = Json.encodeToJsonElement(patchEngineSerializer, data)
    return request.copy(meta = request.meta + (decryptString(1727764740 + (-10094).toChar().code, -1727764740 - 31311, stringKey.toInt()) to json))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringKey = 121207470273350L
    // Results with no entry under this key return immediately without waiting.
    val clockRaw = result.meta[decryptString(801755190 + 23627, 801755190 + 21267, stringKey.toInt())] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, clockRaw) ?: return

    // Guarded so the message, which includes the context Transactor and the clock, is built only
    // when trace logging is enabled.
    if (log.isTraceEnabled) {
      val ctxTrx = coroutineContext[Transactor]
      log.trace(decryptString(801755190 + 23626, 801755190 + 26694, stringKey.toInt()) + ctxTrx +
                decryptString(801755190 + 23629, 801755190 + 24175, stringKey.toInt()) + clock)
    }

    // Suspends the caller until the clock is observed, so the result is released only after await
    // returns.
    try {
      // wait until the clock received from the backend is observed locally
      clock.await()
    }
    catch (timeout: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        // The warning is logged with the display name before the exception is rethrown.
        log.warn(timeout, displayName + decryptString(801755190 + 23628, 801755190 + 23539, stringKey.toInt()))
      }
      // The timeout is passed to RpcCausalityTimeout as its second argument, so the original
      // exception travels with it.
      throw RpcCausalityTimeout(decryptString(801755190 + 23639, -801755190 + -(-32221).toChar().code, stringKey.toInt()), timeout)
    }
  }

  private fun unpackStrings(): Array<String?> {
    val pool = arrayOfNulls<String>(10)
    // The returned count is where the second literal starts, so both literals fill one shared pool
    // of ten slots.
    val count = unpackSegments(pool, 0, "", '/'.code, 58)
    unpackSegments(pool, count, "", '\''.code, 111)
    return pool
  }

  // Splits a packed literal into length-prefixed segments and unmasks each one into the pool.
  private fun unpackSegments(pool: Array<String?>, start: Int, packed: String, firstLength: Int, key: Int): Int {
    var count = start
    var length = firstLength
    var offset = 0
    while (true) {
      // The first segment's length comes from firstLength; each later length is the character just
      // after the previous segment.
      val chars = packed.substring(offset, offset + length).toCharArray()
      var index = 0
      do {
        // The mask is key xor POOL_MASKS[index % 7], so it repeats every seven characters; with
        // key 58, index 8 uses 58 xor 110 = 84.
        chars[index] = (chars[index].code xor (key xor POOL_MASKS[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      pool[count++] = String(chars).intern()
      offset += length
      if (offset >= packed.length) {
        return count
      }
      length = packed[offset].code
      // Skips the length character so the next segment starts right after it.
      offset++
    }
  }

  // Decrypts a pooled string on first use and caches it.
  private fun decryptString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits remain after the mask, and the result must fall within 0..9 to address
    // the pool.
    val index = (id xor key xor 0xffff9fc3.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first character selects a shift from STRING_KEY_TABLE, and that shift
      // is applied to both starting keys.
      val shift = STRING_KEY_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The low byte of seed xor key becomes the key for even positions; after the shift it is
      // wrapped back into 0..255, so a low byte of 10 with shift 30 gives 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The second byte of seed xor key is the key for odd positions and is wrapped the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the 8-bit key right by three and mixes in the character just decoded, so each
          // key depends on the earlier decoded characters of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls that reach this index return the stored string without
      // decoding it again.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
