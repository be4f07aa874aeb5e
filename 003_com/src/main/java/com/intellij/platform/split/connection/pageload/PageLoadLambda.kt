/*
 * PageLoadLambda.load starts one page source under a nested lifetime, waits for the transport info
 * it yields, and either uses it to complete a shared result future or reports the creator as
 * finished to DefaultTransportCreatorRegistry. A null result, a failed transport check, a future
 * that was already completed, or a thrown exception each lead to notifyCreatorFinished, which
 * receives the counter, registry, future and nested lifetime. Log text is held scrambled in the
 * companion object and unscrambled on first use by decode, which caches each string by index.
 */
package com.intellij.platform.split.connection.pageload

import com.intellij.platform.split.connection.impl.FlowGuard
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class PageLoadLambda(
  private val lifetimeDefinition: LifetimeDefinition,
  private val source: PageSource,
  private val pageKey: String,
  private val pageIndex: Int,
  private val registry: DefaultTransportCreatorRegistry,
  private val resultFuture: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val endpoint: String,
) {
  /**
   * Suspends while the source's future is pending, so it must run in a coroutine; the nested
   * lifetime created below is handed to both source.start and any notifyCreatorFinished call.
   */
  public suspend fun load() {
    val flowActive = TransportInfo.isFlowActive()
    LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8130, 1388293440 + 10882, KEY), null)
    val lifetimeDef = lifetimeDefinition.createNested()
    try {
      LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8129, -1388293440 - -2596, KEY) + source.name, null)
      // await throws if the source's future completes exceptionally, and that exception is caught
      // by the outer catch below.
      val pageInfo = source.start(lifetimeDef).await()
      val pageName = pageInfo?.name
      LOG.info(pageKey + decode(-1388293440 - 8132, -1388293440 - 1167, KEY) + pageName)
      // A null page means the source produced nothing, so nothing is registered and the creator is
      // only reported finished.
      if (pageInfo == null) {
        LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8131, 1388293440 + 9489, KEY), null)
        DefaultTransportCreatorRegistry.notifyCreatorFinished(counter, registry, resultFuture, endpoint, pageIndex, pageKey, source, lifetimeDef)
        LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8134, -1388293440 - -3364, KEY), null)
        return
      }
      // The index is stamped before registerFor, so the registry receives the info with its
      // position already set.
      pageInfo.index = pageIndex
      DefaultTransportCreatorRegistry.registerFor(registry, pageKey, pageInfo)
      // Verification runs after registration, against the same key and info.
      val transportFound = DefaultTransportCreatorRegistry.verifyTransportFor(registry, pageKey, pageInfo)
      if (!transportFound) {
        LOG.info(pageKey + decode(-1388293440 - 8133, 1388293440 + 1410, KEY) + pageInfo.name +
                 decode(-1388293440 - 8136, -1388293440 - 10820, KEY))
        DefaultTransportCreatorRegistry.notifyCreatorFinished(counter, registry, resultFuture, endpoint, pageIndex, pageKey, source, lifetimeDef)
        LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8135, 1388293440 + 6914, KEY), null)
        return
      }
      LOG.info(pageKey + decode(-1388293440 - 8138, -1388293440 - -9345, KEY) + pageInfo.name +
               decode(-1388293440 - 8137, 1388293440 + 9745, KEY))
      // complete returns false when the future already holds a value from an earlier completion,
      // and this page is then treated as unused.
      val completed = resultFuture.complete(pageInfo)
      LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8140, -1388293440 - 7358, KEY) + pageInfo.name +
                                               decode(-1388293440 - 8139, 1388293440 + 20522, KEY) + completed, null)
      if (completed) {
        LOG.info(pageKey + decode(-1388293440 - 8144, -1388293440 - 11137, KEY) + pageInfo.name)
      }
      else {
        LOG.warn(pageKey + decode(-1388293440 - 8142, -1388293440 - 9824, KEY) + pageInfo.name +
                 decode(-1388293440 - 8141, 1388293440 + 2142, KEY))
        // The unused page's connection is closed before the creator is reported finished.
        pageInfo.connection.close()
        DefaultTransportCreatorRegistry.notifyCreatorFinished(counter, registry, resultFuture, endpoint, pageIndex, pageKey, source, lifetimeDef)
        LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8135, 1388293440 + 6914, KEY), null)
        return
      }
    }
    catch (e: Throwable) {
      // When notifyCreatorFinished itself throws, that second exception is rethrown; otherwise the
      // original exception e is logged at debug level and not propagated.
      try {
        LOG.debug(pageKey + decode(-1388293440 - 8143, 1388293440 + 8353, KEY) + source.name +
                  decode(-1388293440 - 8146, 1388293440 + 15967, KEY) + e.message, e)
        DefaultTransportCreatorRegistry.notifyCreatorFinished(counter, registry, resultFuture, endpoint, pageIndex, pageKey, source, lifetimeDef)
      }
      catch (t: Throwable) {
        LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8135, 1388293440 + 6914, KEY), null)
        throw t
      }
    }
    LOG.takeIf { it.isDebugEnabled }?.debug(pageKey + decode(-1388293440 - 8135, 1388293440 + 6914, KEY), null)
    if (FlowGuard.state() == 0) {
      TransportInfo.setFlowActive(!flowActive)
    }
  }

  private companion object {
    /**
     * Seven-entry mask cycled by character position (j % 7) when the blobs are unpacked in init.
     */
    private val SALT = intArrayOf(54, 10, 19, 68, 89, 1, 27)

    // Indexed by the low byte of the first character of a stored string
    private val SHUFFLE = intArrayOf(
      94, 104, 112, 198, 247, 24, 130, 46, 188, 88,
      185, 106, 159, 227, 15, 81, 56, 182, 105, 226,
      36, 51, 141, 208, 249, 23, 242, 95, 3, 7,
      12, 224, 77, 244, 60, 0, 108, 103, 252, 180,
      215, 201, 72, 114, 229, 113, 58, 147, 115, 241,
      28, 210, 142, 246, 128, 16, 177, 70, 155, 230,
      27, 205, 20, 32, 79, 2, 166, 33, 144, 254,
      138, 40, 238, 186, 234, 148, 52, 85, 84, 110,
      44, 239, 156, 109, 21, 59, 221, 10, 30, 67,
      14, 149, 131, 135, 122, 176, 121, 65, 154, 214,
      92, 74, 17, 172, 39, 126, 184, 183, 76, 178,
      73, 199, 6, 19, 220, 71, 124, 99, 136, 129,
      61, 42, 111, 137, 38, 140, 200, 96, 89, 157,
      18, 195, 53, 207, 86, 218, 63, 192, 152, 235,
      190, 37, 228, 213, 75, 164, 253, 123, 29, 45,
      62, 194, 120, 243, 98, 47, 175, 161, 55, 189,
      217, 162, 225, 34, 101, 248, 197, 100, 69, 119,
      222, 202, 132, 31, 240, 168, 237, 169, 250, 66,
      251, 160, 143, 206, 50, 163, 193, 133, 153, 9,
      54, 22, 68, 255, 139, 4, 145, 118, 125, 211,
      57, 127, 80, 203, 8, 216, 1, 191, 41, 13,
      82, 151, 181, 26, 179, 35, 90, 219, 173, 43,
      48, 102, 116, 146, 5, 117, 150, 231, 223, 204,
      171, 11, 97, 83, 64, 25, 187, 212, 134, 107,
      209, 165, 236, 87, 232, 167, 93, 245, 170, 78,
      91, 196, 233, 158, 49, 174,
    )

    /**
     * toInt keeps only the low 32 bits of the literal; this value is passed as key to every decode
     * call.
     */
    private val KEY = 1875512410816L.toInt()

    /**
     * Eighteen slots, so every index decode computes must land in 0..17.
     */
    private val sealedStrings = arrayOfNulls<String>(18)
    private val stringCache = arrayOfNulls<String>(18)

    // Each blob is a run of chunks: the first chunk length is fixed, every following one is prefixed by its length
    init {
      // count is not reset between blobs, so the second blob's strings follow the first's in
      // sealedStrings.
      var count = 0
      for ((blob, firstLength, key) in listOf(Triple("", 21, 64), Triple("", 25, 118))) {
        var pos = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(pos, pos + length).toCharArray()
          var j = 0
          do {
            // Each character is xored with the blob's key combined with the SALT entry for its
            // position.
            chars[j] = (chars[j].code xor (key xor SALT[j % 7])).toChar()
            j++
          }
          while (j < chars.size)
          sealedStrings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) {
            break
          }
          // After the fixed-length first chunk, the next chunk's length is read from the character
          // at pos, and pos then steps past it.
          length = blob[pos].code
          pos++
        }
      }
    }

    // Strings are kept scrambled and unscrambled on first use
    fun decode(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, so if id xor key xor 0x703e were 0x10005, the index would
      // be 5.
      val index = (id xor key xor 0x703e) and 0xffff
      if (stringCache[index] == null) {
        val chars = sealedStrings[index]!!.toCharArray()
        val shift = SHUFFLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key gives the even-position mask and the next byte gives the
        // odd one, each reduced by shift and wrapped, so a low byte of 10 with shift 30 gives -20
        // + 256 = 236.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
          odd += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // The mask is rotated right by 3 within 8 bits (1 becomes 32), then xored with the
            // just-decoded character, so each output depends on every earlier output at the same
            // parity.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interning and caching mean the unscrambling runs once per index, and later calls return
        // the stored instance.
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
}
