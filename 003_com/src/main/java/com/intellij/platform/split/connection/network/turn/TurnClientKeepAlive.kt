/*
 * Keeps a TURN relay allocation and its channel bindings alive for as long as a lifetime stays
 * alive. It runs as a coroutine body: it marks the client's keep-alive as running, then loops,
 * sleeping refreshDelay each time. On each pass it looks up the active allocation, refreshes the
 * allocation if it needs it, and rebinds any peer channel that needs a refresh. Errors from the
 * refresh or binding step are logged and the loop carries on. Interruption or cancellation ends
 * the loop with an info log, and any other exception ends it with an error log.
 */
package com.intellij.platform.split.connection.network.turn

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

/**
 * Its type is a suspend function with a CoroutineScope receiver, so an instance can be passed
 * straight to a coroutine builder as its block.
 */
internal class TurnClientKeepAlive(
  private val client: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Duration,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      client.isKeepAliveThreadRunning.set(true)
      TurnClient.logger.info(decryptString(172568926, -172556832, STRING_KEY))
      // The lifetime is checked only before each delay. A lifetime that ends during a delay is
      // noticed after the delay finishes, unless the coroutine is cancelled first.
      while (lifetime.isAlive) {
        delay(refreshDelay)
        if (TurnClient.logger.isDebugEnabled) {
          TurnClient.logger.debug(decryptString(172568927, -172560741, STRING_KEY))
        }
        // An exception thrown here is outside the inner try, so it reaches the outer catch and
        // ends the loop.
        val allocationInfo = client.getActiveAllocationOrNull()
        if (TurnClient.logger.isDebugEnabled) {
          TurnClient.logger.debug(decryptString(172568924, -172588883, STRING_KEY) + allocationInfo?.relayedAddress)
        }
        // A missing allocation only skips this pass. The loop waits and tries again, so the task
        // keeps running until the lifetime ends.
        if (allocationInfo == null) {
          TurnClient.logger.info(decryptString(172568925, 172565347, STRING_KEY))
          continue
        }
        // A dead allocation is skipped in the same way as a missing one.
        if (allocationInfo.lifetime.isNotAlive) {
          TurnClient.logger.info(decryptString(172568922, 172575064, STRING_KEY))
          continue
        }
        // This inner try keeps a single failed refresh or bind from ending later passes.
        try {
          if (allocationInfo.isRefreshRequired) {
            client.refreshAllocation()
          }
          if (TurnClient.logger.isDebugEnabled) {
            TurnClient.logger.debug(decryptString(172568923, -172584427, STRING_KEY))
          }
          // Each channel on the socket that needs a refresh is rebound with its existing channel
          // number to the same peer over UDP.
          for (channelInfo in client.socket.getPeersByChannel().values) {
            if (channelInfo.isRefreshRequired) {
              val channelNumber = channelInfo.channelNumber
              val address = TransportAddress(channelInfo.peerAddress, Transport.UDP)
              client.channelBind(channelNumber, address)
            }
          }
        }
        catch (e: TurnError) {
          TurnClient.logger.error(decryptString(172568921, -172566907, STRING_KEY) + e.message, e)
        }
        catch (e: Throwable) {
          TurnClient.logger.error(decryptString(172568918, 172570621, STRING_KEY) + e.message, e)
        }
      }
      TurnClient.logger.info(decryptString(172568919, -172582871, STRING_KEY))
    }
    catch (e: InterruptedException) {
      TurnClient.logger.info(decryptString(172568916, -172584788, STRING_KEY))
    }
    catch (e: CancellationException) {
      TurnClient.logger.info(decryptString(172568917, -172588898, STRING_KEY))
    }
    catch (e: Throwable) {
      val message = decryptString(172568914, 172569755, STRING_KEY) + e.message
      TurnClient.logger.error(message, e)
    }
  }

  private companion object {
    private const val STRING_KEY = -172577414

    /**
     * unpackStrings uses these keys in turn, picking one by character index modulo 7.
     */
    private val XOR_KEYS = intArrayOf(6, 26, 126, 76, 55, 93, 99)

    /**
     * The table has 256 entries, so any low byte of a character can index it. decryptString uses
     * the entry it finds as a shift that it subtracts from both keys.
     */
    private val DECRYPTION_TABLE = intArrayOf(
      120, 50, 38, 226, 216, 138, 232, 82, 152, 105,
      93, 173, 127, 98, 5, 15, 1, 133, 131, 72,
      96, 253, 29, 248, 210, 151, 245, 180, 55, 81,
      224, 162, 212, 219, 22, 130, 65, 85, 12, 87,
      186, 203, 150, 67, 36, 57, 214, 254, 13, 113,
      126, 154, 66, 200, 160, 118, 147, 39, 167, 110,
      69, 23, 84, 128, 169, 129, 244, 172, 51, 8,
      178, 2, 136, 108, 145, 204, 32, 255, 17, 74,
      206, 243, 26, 90, 149, 198, 155, 215, 30, 222,
      58, 70, 238, 34, 166, 201, 192, 142, 194, 141,
      183, 250, 9, 61, 41, 104, 187, 77, 112, 158,
      236, 132, 182, 230, 0, 242, 47, 211, 195, 100,
      109, 75, 102, 170, 42, 237, 68, 27, 199, 28,
      16, 135, 89, 202, 217, 190, 144, 235, 7, 25,
      225, 233, 231, 21, 134, 153, 171, 168, 123, 71,
      11, 148, 40, 179, 197, 18, 246, 54, 88, 205,
      95, 33, 122, 3, 174, 146, 247, 124, 45, 111,
      249, 4, 6, 196, 117, 91, 49, 103, 185, 156,
      97, 159, 53, 76, 99, 207, 79, 60, 188, 165,
      64, 80, 62, 252, 44, 157, 114, 101, 241, 143,
      181, 20, 116, 140, 209, 221, 239, 86, 37, 94,
      19, 240, 193, 218, 234, 161, 121, 10, 189, 137,
      46, 227, 175, 48, 213, 164, 220, 83, 106, 31,
      223, 125, 191, 163, 177, 59, 119, 43, 228, 35,
      73, 184, 229, 14, 251, 24, 115, 63, 92, 52,
      139, 107, 78, 176, 56, 208,
    )

    // Strings are stored encrypted and decoded lazily on first use.
    private val encryptedStrings: Array<String?>
    /**
     * This cache lines up slot for slot with encryptedStrings. Each slot stays null until its
     * string is first decoded.
     */
    private val decryptedStrings = arrayOfNulls<String>(14)

    init {
      val strings = arrayOfNulls<String>(14)
      // The second call starts at the count that the first call returns, so both batches fill
      // consecutive slots.
      val count = unpackStrings("", 56, 47, strings, 0)
      unpackStrings("", 61, 10, strings, count)
      encryptedStrings = strings
    }

    // Splits length-prefixed chunks out of the data and applies the first decoding layer.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // After each chunk, the next character gives the length of the following chunk. The method
      // returns the next free slot.
      var count = start
      var position = 0
      var chunkLength = firstLength
      while (true) {
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor XOR_KEYS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        if (position >= data.length) {
          return count
        }
        chunkLength = data[position].code
        position++
      }
    }

    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept to form the slot index. A slot that already holds a string
      // is returned at once.
      val index = (selector xor key xor 0xffff9c24.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = DECRYPTION_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // The two keys come from the low byte and the second byte of seed xor key, minus the shift,
      // and wrap into 0..255. For example, a byte of 10 with a shift of 20 gives -10, which
      // becomes 246.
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
          // Each key is rotated right by 3 within 8 bits and then mixed with the character just
          // decoded. Because of this, characters must be decoded in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The result is stored so that later calls for the same index skip the decoding.
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
