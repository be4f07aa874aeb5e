/*
 * Picks one working transport out of a set of registered page-source creators. A concurrent list
 * holds the creators, and start launches every one of them at once, each in its own coroutine
 * under its own nested lifetime. The first creator whose transport passes verification is sent a
 * frame and completes a shared future; later successes close their channel. Every creator that
 * does not win reports to notifyCreatorFinished, which ends its lifetime and may fail the future.
 * Log and error texts come from a companion table of stored strings that are decoded on first use
 * and cached.
 */
package com.intellij.platform.split.connection.pageload

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.shared.config.settings.ConnectionSettingsKeys
import com.intellij.platform.split.connection.shared.scope.ConnectionScopes
import com.intellij.platform.split.connection.channel.socket.FrameCodec
import com.intellij.platform.split.connection.channel.socket.ValidationFrame
import com.intellij.platform.split.connection.state2.socket.exception.TransportException
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor lifetime is the parent of the nested service lifetime that each start call
 * creates.
 */
class DefaultTransportCreatorRegistry(private val lifetime: Lifetime) : TransportCreatorRegistry {
    /**
     * A concurrent list, so creators can be added from other threads while start or
     * getCreatorsOfType iterates over it.
     */
    private val registeredCreators = ContainerUtil.createConcurrentList<PageSource>()

    /**
     * Reads the companion counter, which every instance shares. It only counts start calls that
     * got past the empty-registry check.
     */
    fun startCount(): Int = createdCount.get()

    override fun addCreator(creator: PageSource) {
        registeredCreators.add(creator)
    }

    override fun addCreators(creators: List<PageSource>) {
        for (creator in creators) {
            addCreator(creator)
            // When SINGLE_ADD is set, only the first creator of the list is added.
            if (TransportInfo.SINGLE_ADD) break
        }
    }

    override fun getCreatorsOfType(transportType: TransportType): List<PageSource> {
        val result = mutableListOf<PageSource>()
        for (creator in registeredCreators) {
            if (creator.type == transportType) {
                result.add(creator)
                // When SINGLE_MATCH is false, the loop stops after the first match, so the result
                // holds at most one creator.
                if (!TransportInfo.SINGLE_MATCH) break
            }
        }
        return result
    }

    /**
     * Returns a snapshot copy, so callers never see later additions or change the registry.
     */
    override val creators: List<PageSource>
        get() = registeredCreators.toList()

    /**
     * The lifetime parameter shadows the field. Termination logging hooks onto the parameter,
     * while the creators' lifetimes nest under this.lifetime.
     */
    override suspend fun start(lifetime: Lifetime): TransportInfo {
        val stringKey = 77701199113665L.toInt()
        val dbgLog1 = LogProvider.logger()
        dbgLog1.info(decrypt(-945801120 + 30963, 945801120 - 19928, stringKey) + registeredCreators.size)
        // Fails before a flow id is used up.
        if (registeredCreators.isEmpty()) {
            throw TransportException(decrypt(-945801120 + 30960, -945801120 + 39879, stringKey))
        }

        val result = CompletableFuture<TransportInfo>()
        val serviceLifetime = this.lifetime.createNested()

        // The flow id is taken from the shared counter, so ids are unique across all instances and
        // calls.
        val lcFlowId = createdCount.getAndIncrement()
        val flowPrefix = decrypt(-945801120 + 30961, 945801120 - 29531, stringKey) + lcFlowId
        // The logMessage helper only writes when SINGLE_MATCH is set and debug logging is enabled.
        lifetime.onTermination { logMessage(flowPrefix) }

        // Shared by all coroutines of this one call. It is only advanced in notifyCreatorFinished.
        val finishedCreators = AtomicInteger(0)

        // Iterates a snapshot, so a creator added while this loop runs is not launched for this
        // call.
        val creators = registeredCreators.toList()
        for (creator in creators) {
            val infoLine = decrypt(-945801120 + 30974, 945801120 - 27672, stringKey) + creator.type.stringId +
                decrypt(-945801120 + 30975, -945801120 + 39446, stringKey) + lcFlowId

            LogProvider.logger().debug(infoLine + decrypt(-945801120 + 30972, 945801120 - 32395, stringKey) + creator.name)

            // A separate lifetime per creator lets a losing or failed creator be ended without
            // touching the others.
            val creatorLifetime = serviceLifetime.createNested()
            // The coroutines run in the connection scope rather than under start. They keep
            // running after start returns or times out.
            ConnectionScopes.scope().coroutineScope().launch(ConnectionScopes.context()) {
                // This stays false on every path except a successful result.complete. That covers
                // exceptions, the early returns and losing the race at complete.
                var chosen = false
                try {
                    val channelInfo = creator.start(creatorLifetime).await()
                    // Another creator already provided a transport
                    if (result.isDone) {
                        channelInfo.closeOrRemove()
                        return@launch
                    }

                    // Set before verification, so the transport carries its creator's tag from
                    // here on.
                    channelInfo.infoLine = infoLine
                    if (!verifyTransport(infoLine, channelInfo)) {
                        channelInfo.closeOrRemove()
                        return@launch
                    }

                    // Two coroutines can both get here. complete returns true for only one of
                    // them; the other keeps chosen false and is treated as finished.
                    registerTransport(infoLine, channelInfo)
                    chosen = result.complete(channelInfo)
                } finally {
                    // Because this is in finally, it also runs when start throws or the coroutine
                    // is cancelled. After it runs, the exception still propagates.
                    if (!chosen) notifyCreatorFinished(finishedCreators, this@DefaultTransportCreatorRegistry, result, creatorLifetime, infoLine, creator, flowPrefix, lcFlowId)
                }
            }
        }

        val timeout = ConnectionSettingsKeys.firstConnectionSettings().connectTimeout()
        dbgLog1.info(flowPrefix + decrypt(-945801120 + 30973, 945801120 - 45077, stringKey) + timeout +
            decrypt(-945801120 + 30970, -945801120 + 47498, stringKey))
        // If the future was completed exceptionally, await rethrows that exception. If nothing
        // completes within the timeout, the null result becomes an IllegalStateException.
        val transport = withTimeoutOrNull(timeout) { result.await() }
            ?: throw IllegalStateException(decrypt(-945801120 + 30971, -945801120 + 34904, stringKey) + timeout)
        dbgLog1.info(flowPrefix + decrypt(-945801120 + 30968, 945801120 - 42142, stringKey) + transport.name)
        return transport
    }

    /**
     * Sends one frame, built from the transport's own frame type, over its channel. This happens
     * before the future is completed.
     */
    private fun registerTransport(creatorName: String, transportInfo: TransportInfo) {
        val stringKey = 40706119988085L.toInt()
        val log = LogProvider.logger()
        log.info(creatorName + decrypt(1580048850 + 20000, -1580048850 + 5485, stringKey) + transportInfo.name)
        transportInfo.channel().send(FrameCodec.createFrame(transportInfo.frameType()))
    }

    /**
     * Waits for exactly one incoming frame within the verify timeout. No frame or a frame of
     * another type gives false; otherwise the result is the frame's isValid flag.
     */
    private suspend fun verifyTransport(creatorName: String, transportInfo: TransportInfo): Boolean {
        val stringKey = 50579224767878L.toInt()
        val timeout = ConnectionSettingsKeys.verifySettings().connectTimeout()
        val log = LogProvider.logger()
        log.info(creatorName + decrypt(-1689885510 - 13242, 1689885510 + 6813, stringKey) + transportInfo.name +
            decrypt(-1689885510 - 13239, -1689885510 + 6051, stringKey) + timeout)
        val frame = withTimeoutOrNull(timeout) {
            transportInfo.channel().receive()
        }
        if (frame == null) {
            log.debug(creatorName + decrypt(-1689885510 - 13240, -1689885510 - 17802, stringKey) + timeout)
            return false
        }
        if (frame !is ValidationFrame) {
            log.warn(creatorName + decrypt(-1689885510 - 13237, -1689885510 - 19482, stringKey) + frame)
            return false
        }
        return frame.isValid
    }

    companion object {
        /**
         * Indexed by the low byte of a stored string's first character to get the shift that
         * decrypt subtracts from both of its keys.
         */
        private val KEY_PERMUTATION = intArrayOf(
            66, 135, 213, 198, 3, 172, 144, 145, 246, 231, 109, 114, 160, 107, 20, 46,
            150, 254, 249, 206, 36, 120, 58, 195, 44, 152, 162, 62, 153, 215, 134, 73,
            16, 92, 175, 149, 245, 224, 32, 192, 230, 113, 78, 95, 115, 166, 110, 130,
            83, 25, 141, 242, 136, 12, 102, 219, 137, 56, 239, 238, 223, 52, 255, 123,
            65, 24, 86, 80, 26, 53, 191, 179, 209, 233, 251, 228, 181, 10, 243, 84,
            226, 74, 43, 118, 21, 72, 104, 189, 28, 176, 112, 210, 22, 51, 186, 164,
            39, 253, 41, 236, 54, 69, 129, 77, 34, 216, 97, 240, 37, 194, 178, 168,
            214, 197, 100, 68, 139, 82, 202, 196, 81, 185, 174, 212, 101, 169, 94, 208,
            8, 218, 222, 122, 241, 76, 250, 171, 154, 88, 67, 75, 232, 217, 237, 234,
            91, 89, 13, 40, 99, 182, 85, 63, 47, 235, 148, 143, 2, 64, 18, 124,
            4, 7, 125, 127, 17, 14, 42, 193, 183, 60, 147, 35, 55, 79, 132, 187,
            49, 247, 207, 157, 225, 96, 200, 59, 108, 29, 45, 11, 170, 116, 30, 220,
            106, 151, 177, 5, 117, 229, 70, 180, 119, 221, 27, 93, 167, 131, 128, 61,
            50, 146, 0, 57, 165, 48, 9, 31, 199, 121, 204, 173, 227, 248, 211, 15,
            161, 90, 155, 158, 111, 138, 159, 126, 23, 87, 105, 188, 156, 205, 33, 140,
            19, 252, 190, 1, 142, 244, 201, 6, 103, 133, 203, 163, 184, 98, 38, 71
        )
        /**
         * Applied in turn by character index modulo 7, XORed together with each blob's seed.
         */
        private val CHUNK_KEYS = intArrayOf(107, 54, 69, 117, 85, 80, 79)

        private val createdCount = AtomicInteger(0)
        /**
         * Both arrays are 27 slots long, so any index that decrypt computes must be below 27.
         */
        private val encryptedStrings = arrayOfNulls<String>(27)
        private val decryptedStrings = arrayOfNulls<String>(27)

        // Splits the stored blobs into length-prefixed chunks and unmasks each chunk
        init {
            var count = 0
            for ((blob, seed) in arrayOf("" to 88, "" to 49)) {
                var position = -1
                // The first chunk has a fixed length. Each later chunk's length is the code of the
                // single character just before it.
                var chunkLength = 21
                do {
                    // Steps over the length character. On the first pass it moves from -1 to 0
                    // instead.
                    position++
                    val chars = blob.substring(position, position + chunkLength).toCharArray()
                    for (index in chars.indices) {
                        chars[index] = (chars[index].code xor (seed xor CHUNK_KEYS[index % 7])).toChar()
                    }
                    encryptedStrings[count++] = String(chars).intern()
                    position += chunkLength
                    if (position < blob.length) {
                        // Reads the next length. The position++ at the top of the loop then skips
                        // this character.
                        chunkLength = blob[position].code
                    }
                } while (position < blob.length)
            }
        }

        // Decodes a stored string on first use and caches the result
        private fun decrypt(selector: Int, seed: Int, key: Int): String {
            // Keeps only the low 16 bits of the combined XOR as the table index.
            val index = (selector xor key xor 0xffff9c97.toInt()) and 0xffff
            decryptedStrings[index]?.let { return it }
            // Throws if the slot was never filled by the init block.
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = KEY_PERMUTATION[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtraction modulo 256; for example, a low byte of 10 with a shift of 20 gives -10,
            // which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character; for example,
            // 9 rotates to 33 before that XOR.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // Cached, so each index is decoded at most once.
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }

        private fun logMessage(str: String) {
            val stringKey = 99778042415953L.toInt()
            val log = LogProvider.logger()
            if (TransportInfo.SINGLE_MATCH && log.isDebugEnabled) {
                log.debug(str + decrypt(-1657118010 - 35574, -1657118010 - 27020, stringKey), null)
            }
        }

        // The forms PageLoadLambda calls
        internal fun notifyCreatorFinished(counter: AtomicInteger, registry: DefaultTransportCreatorRegistry, result: CompletableFuture<TransportInfo>,
                                           flowPrefix: String, lcFlowId: Int, infoLine: String, creator: PageSource, lt: LifetimeDefinition) =
            notifyCreatorFinished(counter, registry, result, lt, infoLine, creator, flowPrefix, lcFlowId)

        /**
         * Companion accessor that lets code outside the instance reach the private
         * registerTransport; verifyTransportFor does the same for verifyTransport.
         */
        internal fun registerFor(registry: DefaultTransportCreatorRegistry, creatorName: String, transportInfo: TransportInfo) =
            registry.registerTransport(creatorName, transportInfo)

        internal suspend fun verifyTransportFor(registry: DefaultTransportCreatorRegistry, creatorName: String, transportInfo: TransportInfo) =
            registry.verifyTransport(creatorName, transportInfo)

        /**
         * Without SINGLE_MATCH, the count stays 0 and the future is never failed here, so start
         * can only end by a winner or its timeout.
         */
        private fun notifyCreatorFinished(
            finishedCreators: AtomicInteger,
            registry: DefaultTransportCreatorRegistry,
            result: CompletableFuture<TransportInfo>, lt: LifetimeDefinition, infoLine: String, chosenCreator: PageSource, flowPrefix: String,
            lcFlowId: Int
        ) {
            val stringKey = 108025772722795L.toInt()

            val finishedCount = when {
                TransportInfo.SINGLE_MATCH -> {
                    LogProvider.logger().debug(infoLine + decrypt(1244771790 - 57059, 1244771790 - 64520, stringKey) + chosenCreator.name)
                    finishedCreators.incrementAndGet()
                }
                else -> 0
            }

            // Ends the creator's nested lifetime on every finish path, whether the creator failed,
            // lost or was rejected.
            lt.terminate(true)
            // With 3 registered creators that all fail, the third call counts 3 and fails the
            // future. If one creator wins, it never calls this, so the count stops at 2.
            if (
                TransportInfo.SINGLE_MATCH &&
                finishedCount == registry.registeredCreators.size
            ) {
                // If the future is already done, completeExceptionally has no effect.
                result.completeExceptionally(TransportException(flowPrefix +
                    decrypt(1244771790 - 57066, -1244640720 - 53101, stringKey) + registry.registeredCreators.size +
                    decrypt(1244771790 - 57065, -1244771790 + 64674, stringKey) + lcFlowId +
                    decrypt(1244771790 - 57064, -1244771790 + 48354, stringKey)))
            }
        }
    }
}
