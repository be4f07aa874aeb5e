/*
 * Runs one reconnection cycle. watch starts the owner's session loop on the default dispatcher,
 * then calls owner.connect under a fresh nested lifetime until a call succeeds. Ordinary failures
 * are retried after a configured delay, while q or ConnectionFailure are rethrown unless the URI
 * in the shared stateFlow changed during that attempt. After success it cancels the session loop,
 * reports the elapsed time to the owner and logs the result. Every log text comes from
 * WatcherStrings, which builds a table of encoded segments at init and decodes each one on first
 * use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.I.s.q
import com.intellij.platform.split.connection.I.s.s
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.connection.errors.ConnectionFailure
import com.jetbrains.thinclient.connection.settings.retry.ConnectionWatcherSettings
import com.jetbrains.thinclient.connection.state.StateTrackers
import kotlin.time.measureTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * toInt keeps only the low 32 bits of the Long literal, and the result is passed as the key to
 * every decode call in this file.
 */
private val STRING_KEY = 13419742485776L.toInt()

internal class ConnectionWatcher(
    private val stateFlow: StateFlow<ConnectionInfo>,
    private val owner: ConnectionManager,
) {
    // Returns normally only after owner.connect succeeds; every other exit is by a thrown
    // exception.
    suspend fun watch(scope: CoroutineScope) {
        val logger = ConnectionManager.logger
        val connectionInfo = stateFlow.value

        owner.log(logger, WatcherStrings.decode(-2030317672, -2030325391, STRING_KEY) + connectionInfo.uri)
        val sessionLoop = scope.launch(Dispatchers.Default) {
            owner.sessionLoop(connectionInfo, scope)
        }

        // Each attempt's lifetime is created nested inside this one, so ending one attempt does
        // not end this lifetime.
        val cleanupAndConnectionLifetime = owner.lifetimes.next()
        // Held outside the loop so the final log names the URI of the attempt that succeeded.
        var lastConnectionInfo = stateFlow.value
        // measures the whole reconnection, retries included
        val processTime = measureTime {
            while (true) {
                // A cancelled scope stops the loop here with CancellationException before another
                // connect is started.
                scope.ensureActive()
                // Re-read on every pass, so a URI published to the flow after a failure is used by
                // the next attempt.
                lastConnectionInfo = stateFlow.value
                StateTrackers.connection.update(ConnectionStateKind.Connecting)
                // Each attempt gets a fresh nested lifetime, which is terminated on failure before
                // the next pass creates another.
                val connectionLifetime = cleanupAndConnectionLifetime.createNested()

                // The try is an expression: on success, break leaves both the loop and the
                // measureTime block, and on failure the caught throwable becomes t.
                val t: Throwable = try {
                    owner.connect(connectionLifetime.lifetime, lastConnectionInfo)
                    break
                } catch (cancellationException: CancellationException) {
                    connectionLifetime.terminate()
                    throw cancellationException
                } catch (e: Throwable) {
                    connectionLifetime.terminate()
                    e
                }

                // Recorded for every failed attempt, whether it is later retried or rethrown.
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                    owner.context.state.projectId,
                    true,
                    owner.context.state.isThinClientGuest,
                    owner.context.connectionStatus.pingDirect.value,
                    owner.context.connectionStatus.pingUiThread.value,
                )
                when {
                    // connection errors end the reconnection unless the destination has changed meanwhile
                    t is q || t is ConnectionFailure -> {
                        val currentUri = stateFlow.value.uri
                        // Example: the attempt used URI A, and while it ran the flow switched to
                        // B; the URIs differ, so the loop continues without delay and the next
                        // pass reads B.
                        if (lastConnectionInfo.uri != currentUri) {
                            owner.log(
                                logger,
                                WatcherStrings.decode(-2030317671, 2030306973, STRING_KEY) + currentUri +
                                    WatcherStrings.decode(-2030317670, 2030305737, STRING_KEY) + lastConnectionInfo.uri +
                                    WatcherStrings.decode(-2030317669, -2030315353, STRING_KEY)
                            )
                            // retry right away with the new destination
                            continue
                        }
                        // Only the log text differs between the two kinds; both are rethrown
                        // unchanged.
                        if (t is q) {
                            owner.log(
                                logger,
                                WatcherStrings.decode(-2030317668, 2030309670, STRING_KEY) + t.message +
                                    WatcherStrings.decode(-2030317667, -2030322596, STRING_KEY),
                                t
                            )
                        } else {
                            owner.log(
                                logger,
                                WatcherStrings.decode(-2030317666, -2030332259, STRING_KEY) + (t as s).message +
                                    WatcherStrings.decode(-2030317665, 2030307204, STRING_KEY),
                                t
                            )
                        }
                        throw t
                    }
                    // any other failure is retried after the configured delay
                    else -> {
                        // The setting is read on each failure, so a changed delay takes effect on
                        // the next retry.
                        val retryDelay = ConnectionWatcherSettings.get().retryDelayOnError
                        owner.log(
                            logger,
                            WatcherStrings.decode(-2030317680, 2030332261, STRING_KEY) + t.message +
                                WatcherStrings.decode(-2030317679, 2030314156, STRING_KEY) + retryDelay,
                            t
                        )
                        // delay is cancellable, so cancelling the scope during the wait ends the
                        // loop.
                        delay(retryDelay)
                    }
                }
            }
        }
        // The session loop launched before connecting is cancelled here, and only after a
        // successful connect.
        sessionLoop.cancel()
        // If the scope was cancelled right after the connect, this throws and skips both the
        // report and the log.
        scope.ensureActive()
        // processTime covers every attempt and retry delay up to the successful connect.
        owner.reportReconnection(processTime)
        owner.log(
            logger,
            WatcherStrings.decode(-2030317678, -2030311667, STRING_KEY) + lastConnectionInfo.uri +
                WatcherStrings.decode(-2030317677, 2030316977, STRING_KEY) + processTime.inWholeMilliseconds +
                WatcherStrings.decode(-2030317676, -2030305557, STRING_KEY)
        )
    }
}

private object WatcherStrings {
    /**
     * Cycled by character position modulo 7 while the segments are built in init.
     */
    private val SEGMENT_KEYS = intArrayOf(36, 85, 17, 120, 69, 13, 71)

    /**
     * Indexed by the low byte of a segment's first character; with 256 entries, every byte value
     * is a valid index.
     */
    private val SHIFTS = intArrayOf(
        3, 43, 133, 134, 120, 119, 81, 42, 183, 162, 95, 228, 253, 116, 97, 160,
        186, 10, 110, 41, 226, 2, 69, 86, 74, 211, 77, 129, 96, 36, 28, 9,
        6, 203, 240, 22, 48, 141, 38, 214, 182, 140, 40, 105, 156, 217, 114, 255,
        24, 76, 244, 111, 213, 31, 118, 112, 222, 204, 145, 142, 241, 73, 220, 242,
        13, 172, 34, 12, 233, 25, 47, 215, 205, 54, 71, 0, 99, 132, 75, 175,
        103, 243, 187, 68, 230, 26, 61, 192, 44, 251, 32, 171, 246, 169, 85, 37,
        57, 153, 208, 17, 231, 166, 210, 159, 98, 224, 144, 185, 199, 250, 167, 150,
        106, 135, 70, 121, 21, 90, 223, 197, 88, 18, 30, 189, 91, 101, 50, 60,
        163, 229, 89, 180, 212, 53, 49, 94, 193, 58, 15, 131, 52, 161, 83, 248,
        79, 158, 207, 195, 82, 137, 170, 181, 168, 39, 7, 147, 63, 146, 236, 107,
        80, 184, 104, 65, 155, 218, 66, 178, 206, 122, 164, 27, 174, 19, 4, 59,
        62, 201, 14, 200, 8, 102, 100, 87, 238, 29, 165, 5, 219, 67, 194, 177,
        148, 152, 227, 109, 196, 188, 221, 138, 127, 198, 84, 191, 56, 130, 234, 45,
        190, 245, 1, 202, 64, 173, 35, 247, 249, 51, 115, 11, 252, 216, 55, 239,
        108, 235, 176, 78, 126, 16, 23, 125, 149, 46, 93, 237, 123, 209, 20, 179,
        128, 157, 139, 113, 151, 92, 117, 225, 143, 254, 33, 72, 136, 154, 232, 124,
    )

    /**
     * Both arrays have one slot per segment: encoded is filled once in init, and decoded caches
     * the results.
     */
    private val encoded = arrayOfNulls<String>(14)
    private val decoded = arrayOfNulls<String>(14)

    /**
     * The first segment length is fixed. After each segment, the character at the new position
     * gives the next segment's length. When a block runs out, the second block starts with its own
     * fixed length, and after that block the loop stops.
     */
    init {
        // two blocks of length-prefixed segments, each block with its own salt
        var count = 0
        var data = ""
        var length = data.length
        var segmentLength = 43
        var salt = 37
        var position = -1
        var secondBlock = false
        while (true) {
            position++
            val chars = data.substring(position, position + segmentLength).toCharArray()
            for (j in chars.indices) {
                chars[j] = (chars[j].code xor (salt xor SEGMENT_KEYS[j % 7])).toChar()
            }
            encoded[count++] = String(chars).intern()
            // position now points at the next segment's length character, and the increment at the
            // top of the loop steps past it.
            position += segmentLength
            if (position < length) {
                segmentLength = data[position].code
                continue
            }
            if (secondBlock) {
                break
            }
            secondBlock = true
            data = ""
            length = data.length
            segmentLength = 3
            salt = 12
            position = -1
        }
    }

    fun decode(index: Int, seed: Int, key: Int): String {
        // The mask keeps the low 16 bits of index xor key xor 0x1288, and the result must fall
        // within the 14 slots.
        val slot = (index xor key xor 0x1288) and 0xffff
        // Once a slot is cached, later calls return it without looking at seed.
        decoded[slot]?.let { return it }
        val chars = encoded[slot]!!.toCharArray()
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even and odd keys are the low and second byte of seed xor key, minus shift, wrapped
        // into 0..255; for example, byte 10 with shift 43 gives 10 - 43 + 256 = 223.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
            even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
            odd += 256
        }
        // Even and odd positions keep separate running keys. After each character, its key is
        // rotated right by 3 within 8 bits and xored with the decoded character, so each output
        // depends on all earlier characters of the same parity.
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor even).toChar()
                even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
            } else {
                chars[j] = (chars[j].code xor odd).toChar()
                odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
            }
        }
        // The interned result is cached so repeated log calls for this slot skip the decoding.
        val result = String(chars).intern()
        decoded[slot] = result
        return result
    }
}
