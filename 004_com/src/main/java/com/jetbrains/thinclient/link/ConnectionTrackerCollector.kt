/*
 * Handles link requests one at a time. A disconnect cancels the tracked connection job, waits for
 * it to end and clears it. A new-connection request either points a still-running connection at
 * the new address or runs the connection flow from scratch. The last connection process and the
 * last address live in two shared Ref cells, so they persist between emitted requests. Every flow
 * outcome except a connector calls terminate, while a connector launches a tracking coroutine in
 * the given scope. Log texts come from decrypt, which decodes each entry by index once and caches
 * it.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.settings.LinkSettings
import com.jetbrains.thinclient.connection.ConnectionFlowService
import com.jetbrains.thinclient.connection.ConnectionInfo
import com.jetbrains.thinclient.connect.ConnectionFailure
import com.jetbrains.thinclient.connect.ConnectionRetry
import com.jetbrains.thinclient.connect.ThinClientConnector
import com.jetbrains.thinclient.connect.VersionMismatch
import com.jetbrains.thinclient.connection.status.diagnostics.DiagnosticsService
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Used as the collector of a link-request flow; emit mutates both refs, and flow collection runs
 * emits sequentially, so requests are handled in emission order.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val link: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  override suspend fun emit(request: LinkRequest) {
    // Only the low 32 bits of the literal survive toInt; the same seed goes to every decrypt call
    // in emit.
    val seed = 140675208055176L.toInt()
    when (request) {
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decrypt(-2144174130 + -(-26091).toChar().code,
                                               -2144174130 + -(-9993).toChar().code, seed))
        // cancelAndJoin suspends until the old job has finished, so the ref is cleared only after
        // the process is really gone.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
      is LinkConnectionLoop.NewConnection -> {
        val currentAddress: URI = request.url
        // Settings are disabled only when the address changes, so a repeated request for the same
        // URI leaves them alone.
        if (lastLink.element != currentAddress) {
          LinkSettings.getState().setEnabled(false)
          lastLink.element = currentAddress
        }
        // This local shadows the ref property; the ref itself is written later through
        // this.lastConnection.
        val lastConnection = lastConnection.element
        // An active job is reused rather than replaced: only its URL state flow changes, so no
        // second connection is started.
        if (lastConnection != null && lastConnection.job.isActive) {
          val urlFlow = lastConnection.urlFlow
          val from = urlFlow.value.uri
          LinkConnectionLoop.logger.info(decrypt(-2144174130 + -(-26090).toChar().code,
                                                 -2144174130 + -(-4496).toChar().code, seed) + from +
                                         decrypt(-2144174130 + -(-26093).toChar().code,
                                                 2144174130 + (-18277).toChar().code, seed) + currentAddress)
          urlFlow.value = ConnectionInfo(currentAddress)
        } else {
          val args = ConnectionFlowArguments(link.userName, currentAddress)
          // All branches except ThinClientConnector end the loop with terminate.
          when (val result = ConnectionFlowService.connect(args)) {
            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(decrypt(-2144174130 + -(-26094).toChar().code,
                                                      2144174130 + (-22823).toChar().code, seed) + result.clientBuild +
                                              decrypt(-2144174130 + -(-26097).toChar().code,
                                                      -2144174130 + -(-10952).toChar().code, seed) + result.hostBuild)
              link.terminate()
            }
            is ConnectionFailure -> {
              LinkConnectionLoop.logger.error(decrypt(-2144174130 + -(-26095).toChar().code,
                                                      2144174130 + (-7708).toChar().code, seed) + currentAddress)
              link.terminate()
            }
            is ThinClientConnector -> {
              LinkConnectionLoop.logger.info(decrypt(-2144174130 + -(-26096).toChar().code,
                                                     2144174130 + (-14453).toChar().code, seed))
              // This state flow is shared by the launched tracker and the stored process, which is
              // how a later request for another address reaches the running tracker.
              val connection = MutableStateFlow(ConnectionInfo(currentAddress))
              this.lastConnection.element =
                LinkConnectionLoop.ConnectionProcess(connection,
                                  scope.launch(
                                    CoroutineName(decrypt(-2144174130 + -(-26083).toChar().code,
                                                          2144174130 + (-11234).toChar().code, seed)),
                                    CoroutineStart.DEFAULT) {
                                    link.trackConnection(connection, result)
                                  })
            }
            is ConnectionRetry -> {
              LinkConnectionLoop.logger.info(decrypt(-2144174130 + -(-26092).toChar().code,
                                                     -2144174130 + -(-18083).toChar().code, seed) +
                                             DiagnosticsService.getInstance().getReporter().report())
              link.terminate()
            }
          }
        }
      }
    }
  }

  // Message texts are kept encoded and decoded once on first use.
  private companion object {
    /**
     * Applied cyclically by unpack, one mask per character position modulo seven.
     */
    private val SEGMENT_MASKS = intArrayOf(20, 29, 84, 96, 59, 59, 16)

    /**
     * Looked up in decrypt with an index masked to 0..255.
     */
    private val KEY_TABLE = intArrayOf(
      43, 117, 30, 191, 28, 171, 91, 2, 64, 81, 137, 32, 59, 200, 23, 0,
      155, 141, 131, 71, 251, 222, 172, 161, 243, 236, 124, 248, 147, 244, 226, 67,
      136, 163, 75, 29, 206, 48, 78, 40, 142, 225, 179, 36, 118, 12, 100, 105,
      4, 96, 181, 95, 135, 182, 123, 208, 168, 19, 63, 170, 195, 241, 66, 122,
      214, 216, 152, 21, 169, 246, 205, 232, 250, 72, 249, 27, 87, 235, 80, 53,
      165, 223, 114, 146, 83, 128, 192, 151, 86, 127, 47, 138, 94, 115, 175, 6,
      217, 82, 218, 211, 144, 42, 44, 50, 134, 55, 207, 11, 237, 201, 24, 121,
      112, 88, 204, 209, 74, 158, 14, 25, 227, 9, 197, 187, 202, 166, 22, 162,
      189, 7, 76, 92, 190, 149, 196, 239, 70, 185, 98, 164, 20, 154, 68, 89,
      228, 174, 57, 145, 34, 41, 3, 99, 157, 245, 37, 56, 220, 139, 35, 203,
      234, 215, 109, 60, 79, 221, 111, 212, 77, 116, 186, 242, 69, 230, 193, 17,
      108, 125, 31, 18, 183, 102, 52, 229, 213, 104, 254, 240, 45, 16, 247, 110,
      129, 120, 148, 173, 113, 231, 65, 176, 233, 180, 8, 132, 119, 106, 90, 156,
      1, 15, 13, 194, 253, 224, 159, 160, 46, 255, 198, 188, 167, 54, 133, 58,
      10, 126, 238, 143, 73, 84, 39, 107, 97, 101, 130, 61, 140, 210, 38, 103,
      49, 153, 252, 93, 33, 177, 199, 26, 150, 184, 5, 62, 51, 219, 178, 85,
    )

    /**
     * encoded holds unpacked texts and decoded caches their plain form at the same index.
     */
    private val encoded: Array<String?> = arrayOfNulls(10)
    private val decoded: Array<String?> = arrayOfNulls(10)

    /**
     * The second call continues at the index the first returned, so both runs fill one shared
     * array.
     */
    init {
      val count = unpack("", 54, 5, 0)
      unpack("", 15, 13, count)
    }

    // Splits a packed string into length-prefixed segments and unmasks each one.
    private fun unpack(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = -1
      // pos starts at -1 so the first increment lands on 0; later increments skip the length
      // character, e.g. firstLength 3 reads 0..2, reads the next length at 3, then resumes at 4.
      while (true) {
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // j restarts at 0 for each segment, so the mask cycle restarts too.
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
        }
        encoded[index++] = String(chars).intern()
        pos += length
        // Returns the next free slot so a later call can append after this one.
        if (pos >= packed.length) return index
        length = packed[pos].code
      }
    }

    fun decrypt(id: Int, salt: Int, seed: Int): String {
      // Index is the low 16 bits of id, seed and a constant XORed together.
      val index = (id xor seed xor 0xffffec31.toInt()) and 0xffff
      decoded[index]?.let { return it }
      val chars = encoded[index]!!.toCharArray()
      // Low byte of the first encoded character picks the offset subtracted from both keys.
      val offset = KEY_TABLE[chars[0].code and 0xff]
      val mixed = salt xor seed
      // Wrapped into 0..255; e.g. a low byte of 10 with offset 30 gives -20, then 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // Odd positions take their key from the second byte of salt XOR seed.
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate key streams; after each character its key is rotated
      // right by three within eight bits and XORed with the decoded character, so each key depends
      // on earlier output of its own stream.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached so later calls with the same index return immediately.
      val text = String(chars).intern()
      decoded[index] = text
      return text
    }
  }
}
