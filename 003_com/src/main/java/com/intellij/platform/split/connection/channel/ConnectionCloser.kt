/*
 * Relays frames on a connection until the coroutine scope stops, the channel closes or a read
 * returns no frame, and each frame read is passed to sendFrameOf. It then logs why the loop
 * stopped and, for some unexpected errors, reports the error through the connection. After that it
 * closes the channel and the incoming and error frames, in that order. EncodedStrings supplies
 * every log text, fetched by slot index and cached after first use.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.channel.socket.Frame
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

// Holds the encoded message texts; each one is decoded on first use and cached.
private object EncodedStrings {
    private val SEGMENT_KEYS = intArrayOf(126, 118, 69, 51, 109, 32, 83)
    private val SUBSTITUTION = intArrayOf(
        134, 121, 223, 104, 159, 23, 132, 85, 50, 255,
        190, 158, 238, 162, 245, 76, 111, 120, 105, 8,
        217, 252, 148, 177, 214, 142, 198, 125, 18, 81,
        83, 20, 67, 89, 188, 72, 133, 165, 97, 106,
        21, 66, 44, 182, 226, 87, 114, 94, 235, 232,
        167, 32, 57, 208, 35, 48, 179, 56, 11, 229,
        6, 59, 239, 86, 25, 2, 233, 251, 169, 4,
        47, 19, 123, 197, 117, 183, 154, 51, 0, 40,
        153, 172, 176, 168, 63, 109, 216, 143, 210, 218,
        157, 34, 43, 122, 88, 69, 98, 241, 22, 60,
        139, 92, 206, 115, 212, 166, 137, 220, 10, 161,
        31, 193, 175, 150, 77, 202, 201, 135, 128, 127,
        181, 205, 203, 12, 118, 151, 171, 99, 174, 80,
        230, 119, 247, 90, 149, 221, 45, 242, 93, 61,
        199, 75, 180, 209, 3, 250, 27, 116, 138, 82,
        91, 204, 236, 146, 53, 36, 1, 126, 192, 131,
        42, 54, 152, 74, 246, 49, 160, 113, 101, 194,
        244, 243, 253, 170, 26, 248, 224, 141, 103, 227,
        110, 5, 187, 219, 33, 112, 41, 237, 155, 15,
        38, 189, 55, 184, 185, 46, 108, 211, 129, 163,
        102, 240, 73, 70, 84, 249, 79, 254, 17, 16,
        196, 186, 29, 234, 191, 30, 96, 62, 52, 215,
        195, 95, 68, 100, 178, 213, 140, 78, 65, 225,
        13, 144, 14, 222, 164, 71, 37, 173, 200, 207,
        107, 39, 24, 28, 64, 7, 9, 136, 130, 228,
        145, 58, 231, 156, 147, 124
    )
    /**
     * Both arrays have 16 slots, so text only works for slot indexes 0 to 15; decoded[i] caches
     * the result for encoded[i].
     */
    private val encoded = arrayOfNulls<String>(16)
    private val decoded = arrayOfNulls<String>(16)

    init {
        // The first call fills slots from 0 and returns the next free slot, so the second call
        // continues right after it.
        val next = unpack("", '+'.code, 3, 0)
        unpack("", '3'.code, 1, next)
    }

    // Splits length-prefixed segments out of the data and unmasks each one.
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
        // The segment length comes first from firstLength; each later length is read from the
        // character that follows a segment.
        var index = start
        var offset = 0
        var length = firstLength
        while (true) {
            val chars = data.substring(offset, offset + length).toCharArray()
            for (j in chars.indices) {
                // The mask cycles through SEGMENT_KEYS every seven characters, so character 9 uses
                // the third entry, each combined with the caller's key.
                chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
            }
            encoded[index++] = String(chars).intern()
            offset += length
            // Stops once the offset reaches the end of the data and returns the index of the next
            // unused slot.
            if (offset >= data.length) return index
            length = data[offset].code
            offset++
        }
    }

    fun text(index: Int, seed: Int, key: Int): String {
        // The slot must land in 0 to 15, or the array access throws; the same index, key pair
        // always maps to the same slot.
        val slot = (index xor key xor 0x36a2) and 0xffff
        if (decoded[slot] == null) {
            val chars = encoded[slot]!!.toCharArray()
            // The first character's low byte picks a shift from the 256-entry SUBSTITUTION table;
            // both lane bytes are offset by it.
            val shift = SUBSTITUTION[chars[0].code and 0xff]
            val mixed = seed xor key
            // Low byte of seed xor key minus the shift, wrapped into 0 to 255; for example 10
            // minus 30 gives -20, which becomes 236.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            // Even and odd positions use separate running bytes.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    // After unmasking, the lane byte is rotated right by 3 within eight bits and
                    // mixed with the character just produced; for example a lane byte of 1 rotates
                    // to 32 before the mix.
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            decoded[slot] = String(chars).intern()
        }
        return decoded[slot]!!
    }
}

internal class ConnectionCloser(
    private val connection: FrameConnection,
) {
    suspend fun run(connectionScope: CoroutineScope) {
        // toInt keeps only the low 32 bits of the long.
        val key = 44041599290967L.toInt()
        FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2857, -1004651550 - 13334, key))
        try {
            // Checked before every read, so scope cancellation or a closed channel ends the loop
            // between frames.
            while (connectionScope.isActive && connection.getChannel().isOpen) {
                val frame: Frame? = connection.readFrameOf()
                if (frame == null) {
                    FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2858, 1004651550 + 7142, key))
                    break
                }
                connection.sendFrameOf(frame)
            }
        } catch (_: CancellationException) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2855, 1004651550 - 15386, key))
        } catch (_: ClosedByInterruptException) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2856, 1004651550 - 6093, key))
        } catch (e: InterruptedException) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2861, -1004651550 - -7784, key))
        } catch (e: ClosedChannelException) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2862, 1004651550 - 7689, key))
        } catch (e: NeedsReadException) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2859, 1004651550 - 3258, key))
        } catch (e: Throwable) {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2860, -1004651550 - -9002, key) + e.message)
            val message = e.message
            // Errors without a message, or whose message contains the marker text, are not forwarded.
            if (message != null && !message.contains(EncodedStrings.text(1004651550 - 2849, 1004651550 - 2880, key))) {
                // IOExceptions skip the error-level log but are still logged and forwarded.
                if (e !is IOException) {
                    FrameConnection.LOG.error(connection.name + EncodedStrings.text(1004651550 - 2850, -1004651550 - -5943, key) + e.message, e)
                }
                FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2847, 1004651550 + 8396, key) + e.message)
                connection.sendErrorOf(e)
            }
        }
        // Runs however the loop ended; failures while logging or closing the channel are ignored.
        try {
            FrameConnection.LOG.info(
                connection.name + EncodedStrings.text(1004651550 - 2848, 1004651550 - 14140, key) +
                    connection.getChannel().hashCode() +
                    EncodedStrings.text(1004651550 - 2853, 1004651550 - 10347, key) +
                    connection.getChannel().isOpen
            )
            connection.getChannel().close()
        } catch (_: Throwable) {
        }
        // Each close sits in its own runCatching, so a failure on the incoming frame still lets
        // the error frame be closed.
        runCatching {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2854, -1004651550 - -15250, key))
            connection.getIncomingChannel().readFrame().close()
        }
        runCatching {
            FrameConnection.LOG.info(connection.name + EncodedStrings.text(1004651550 - 2851, 1004651550 - 16278, key))
            connection.getErrorChannel().readFrame().close()
        }
    }

}
