/*
 * Runs a connection request inside an OpenTelemetry span, waits for its result under a timeout,
 * and then either logs a warning or hands the result to a confirmation prompter. In run, the span
 * is made current, a lifetime nested in the parent is created, and runConnection is called inside
 * withTimeoutOrNull. Failures other than cancellation mark the span as ERROR before being
 * rethrown, and the finally block ends the span on every path. Span names and log text come from
 * the companion, which decodes stored strings by index and caches each one after first use.
 */
package com.jetbrains.rdserver.async

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.I.I.P
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.s.s.T
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

private class TracedConnectionJob(
    private val parentLifetime: Lifetime,
    private val transport: TransportType,
    private val sessionName: String,
    private val protocol: ConfirmationPrompter,
    private val strict: Boolean,
    private val request: T.I,
) {
    suspend fun run() {
        val tracer = TelemetryManager.getTracer(RDCT)
        val spanName = decode(0, 0x7A21)
        // Starts and at once ends a separate span whose name extends the main span name, so it is
        // recorded before the main span opens.
        tracer.spanBuilder(spanName + decode(1, 0x139F)).startSpan().end()
        val span = tracer.spanBuilder(spanName).startSpan()

        try {
            span.makeCurrent().use {
                // The nested lifetime ends when parentLifetime ends and is given only to
                // runConnection.
                val deferredLifetime = parentLifetime.createNested()
                // The result is null either when the timeout expires, which also cancels the
                // block, or when runConnection itself returns null. Both cases take the warning
                // branch below.
                val details = withTimeoutOrNull(P.F.D().I()) {
                    runConnection(request, deferredLifetime)
                }

                if (details == null) {
                    log.warn(decode(4, 0xA7F4) + transport + decode(5, 0x554B) + sessionName + decode(6, 0xB937))
                }
                else {
                    // Confirmation is bound to parentLifetime, not to the nested lifetime, and is
                    // scheduled on the EDT.
                    protocol.confirm(parentLifetime, details, EdtScheduler, strict)
                }
            }
        }
        catch (e: CancellationException) {
            // Cancellation is rethrown before the generic handler, so a cancelled job does not
            // mark the span as ERROR.
            throw e
        }
        catch (e: Throwable) {
            span.setStatus(StatusCode.ERROR)
            throw e
        }
        finally {
            span.end()
        }
    }

    private suspend fun runConnection(
        request: T.I,
        deferredLifetime: LifetimeDefinition,
    ): T.m? {
        TODO()
    }

    // Strings are stored encoded in two blobs and decoded lazily on first use.
    private companion object {
        /**
         * Seven keys, cycled by character position within a chunk and XORed with the blob seed.
         */
        private val CHUNK_KEYS = intArrayOf(1, 24, 59, 111, 92, 101, 122)

        /**
         * 256 entries, indexed by the low byte of an encoded string's first character, giving the
         * shift that offsets both starting keys in decode.
         */
        private val BYTE_KEYS = intArrayOf(
            98, 95, 198, 140, 145, 162, 40, 160, 212, 179, 245, 117, 2, 87, 153, 156,
            164, 149, 242, 217, 157, 142, 139, 181, 215, 35, 143, 220, 233, 14, 253, 114,
            199, 118, 136, 151, 146, 135, 235, 43, 112, 15, 252, 132, 13, 214, 116, 47,
            115, 7, 204, 223, 39, 237, 197, 238, 50, 30, 150, 60, 86, 4, 166, 126,
            147, 62, 105, 130, 65, 243, 152, 71, 81, 92, 27, 82, 90, 234, 28, 121,
            176, 175, 227, 241, 109, 6, 203, 102, 208, 184, 188, 158, 11, 207, 133, 244,
            196, 66, 225, 68, 108, 148, 96, 189, 137, 91, 144, 110, 46, 127, 18, 185,
            219, 76, 5, 155, 120, 31, 182, 172, 21, 99, 222, 119, 69, 88, 183, 106,
            173, 251, 1, 103, 111, 54, 26, 34, 165, 131, 41, 249, 49, 205, 134, 33,
            19, 190, 22, 159, 0, 202, 38, 36, 56, 9, 138, 229, 167, 67, 63, 97,
            174, 20, 186, 57, 24, 195, 74, 255, 141, 94, 213, 221, 206, 191, 78, 80,
            224, 218, 180, 231, 52, 25, 226, 64, 79, 12, 42, 230, 55, 124, 154, 104,
            101, 236, 210, 123, 59, 169, 32, 240, 10, 83, 177, 122, 201, 8, 73, 85,
            37, 171, 216, 51, 29, 45, 211, 129, 247, 53, 187, 58, 168, 70, 23, 246,
            194, 232, 239, 100, 170, 128, 161, 75, 61, 72, 209, 250, 178, 84, 163, 44,
            193, 228, 254, 17, 192, 113, 3, 107, 48, 77, 89, 125, 16, 248, 93, 200,
        )

        /**
         * Filled once, when the companion is initialised, and indexed in the same order that
         * decode uses.
         */
        private val encoded: Array<String> = unpack()
        /**
         * Cache parallel to encoded; a null slot means that index has not been decoded yet.
         */
        private val decoded = arrayOfNulls<String>(8)

        private fun unpack(): Array<String> {
            val table = ArrayList<String>(8)
            unpackBlob("", 33, 21, table)
            unpackBlob("", 20, 56, table)
            return table.toTypedArray()
        }

        // Each chunk is prefixed by a char holding its length, except the first one.
        private fun unpackBlob(blob: String, firstLength: Int, seed: Int, into: MutableList<String>) {
            var position = 0
            var length = firstLength
            while (true) {
                // With firstLength 33, the first chunk is characters 0–32. Character 33 holds the
                // next chunk's length, and that chunk starts at 34.
                val chars = blob.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (seed xor CHUNK_KEYS[j % 7])).toChar()
                }
                into.add(String(chars).intern())
                position += length
                // The loop stops only when a chunk ends at or past the end of the blob.
                if (position >= blob.length) return
                length = blob[position].code
                position++
            }
        }

        private fun decode(index: Int, mix: Int): String {
            decoded[index]?.let { return it }
            val chars = encoded[index].toCharArray()
            // Mix 0x7A21 gives a low byte of 0x21 for even positions and a high byte of 0x7A for
            // odd positions. Each is lowered by this shift and wrapped into 0–255.
            val shift = BYTE_KEYS[chars[0].code and 0xff]
            var even = (mix and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mix and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    // The key rotates right by 3 within 8 bits and is then XORed with the
                    // character just decoded. For example, 0x21 rotates to 0x24. Because of this
                    // chaining, each key depends on every earlier output at the same parity.
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                }
                else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interned and cached so that later calls with the same index return this instance
            // without decoding again.
            val result = String(chars).intern()
            decoded[index] = result
            return result
        }
    }
}
