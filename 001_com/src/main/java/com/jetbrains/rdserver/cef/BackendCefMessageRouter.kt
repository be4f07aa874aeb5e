/*
 * Routes browser queries that arrive as RdCefQuery model objects to CefMessageRouterHandler
 * instances and turns each handler's answer into an RdCefQueryResponse. handleQuery offers a query
 * to the handlers in list order. The first handler that accepts it gets a
 * CompletableCefQueryCallback, which is recorded in a per-handler pending map and awaited.
 * removeHandler and cancelPending cancel entries in that map while holding the map's lock, and
 * handleQuery's own cleanup removes each entry once its await ends. Debug log text comes from a
 * companion table of packed strings that is decoded lazily and cached by index.
 */
package com.jetbrains.rdserver.cef

import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * The config is only forwarded to the superclass; the handler list and pending-query map below
 * make up the routing state of this subclass.
 */
class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
    // Nothing to release: handlers and pending queries are kept by this router only.
    override fun dispose() {
    }

    /**
     * Copy-on-write lets handleQuery iterate over a snapshot while handlers are added or removed
     * at the same time, without a ConcurrentModificationException.
     */
    private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
    /**
     * Holds the callbacks currently being awaited, keyed by the handler that accepted them; every
     * access synchronizes on this map itself.
     */
    private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

    /**
     * With first = true the handler goes to index 0, so it is offered queries before every handler
     * already registered. The call always reports success, and adding the same handler twice
     * leaves two entries.
     */
    override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
        if (first) {
            handlers.add(0, handler)
        } else {
            handlers.add(handler)
        }
        return true
    }

    /**
     * CopyOnWriteArrayList.remove drops only the first matching entry. Pending callbacks are
     * cancelled only when something was removed, but their map entries stay until handleQuery's
     * finally block removes them.
     */
    override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
        val removed = handlers.remove(handler)
        if (removed) {
            synchronized(pendingQueries) {
                pendingQueries.get(handler).forEach {
                    it.cancel(decryptString(-1046725907, 1046729297, 1046723705))
                }
            }
        }
        return removed
    }

    /**
     * A null handler matches every handler, and a null browser matches every browser, so passing
     * null for both cancels every pending query.
     */
    override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
        synchronized(pendingQueries) {
            for ((key, value) in pendingQueries.entrySet()) {
                if (handler != null && handler != key) {
                    continue
                }

                value.forEach { pendingQuery ->
                    if (browser == null || browser == pendingQuery.browser) {
                        pendingQuery.cancel(decryptString(522491339, -522512085, -522513574))
                    }
                }
            }
        }
    }

    /**
     * Suspends until the accepting handler's callback yields a result. For example, with handlers
     * [A, B], if A returns false its fresh callback is dropped; if B returns true, B's callback is
     * registered, awaited and its result returned. If no handler accepts, the result is a failure
     * with code -1 and a null message.
     */
    suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
        log(browser, query) {
            "${decryptString(1060588574, 1060570687, -1060582782)}${query.persistent}" +
                "${decryptString(1060588569, 1060580906, -1060582782)}${query.request}"
        }
        val frame = query.frame.fromModel()

        for (handler in handlers) {
            // Each handler gets a new callback, so one that declines cannot complete the callback
            // used by a later handler.
            val pendingQuery = CompletableCefQueryCallback(browser)
            val handled = handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, pendingQuery)
            if (handled) {
                log(browser, query) { "${decryptString(-2029189805, 2029187841, 2029159369)}$handler" }

                // The callback is registered before awaiting so that removeHandler or
                // cancelPending can reach it while handleQuery is suspended.
                synchronized(pendingQueries) {
                    pendingQueries.putValue(handler, pendingQuery)
                }
                val res = try {
                    pendingQuery.await()
                } catch (e: CancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { decryptString(303821501, 303805990, -303795164) }
                    throw e
                } catch (e: OurCancellationException) {
                    handler.onQueryCanceled(browser, frame, query.queryId)
                    log(browser, query) { "${decryptString(-851180327, 851159558, 851149377)}${e.message}" }
                    return RdCefQueryFailure(-1, e.message)
                } finally {
                    synchronized(pendingQueries) {
                        pendingQueries.remove(handler, pendingQuery)
                    }
                }

                log(browser, query) { "${decryptString(650725866, -650720413, -650719379)}$res" }
                return res
            }
        }

        // Reached only when every handler returned false from onQuery.
        log(browser, query) { decryptString(1590735735, -1590738536, -1590741519) }

        return RdCefQueryFailure(-1, null)
    }

    /**
     * messageProvider and the decoded prefixes are evaluated only when debug logging is enabled,
     * so disabled logging does no string building. Each line carries the browser identifier and
     * the query id.
     */
    @Suppress("SameParameterValue")
    private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
        if (LOG.isDebugEnabled) {
            LOG.debug(
                "${decryptString(246769576, 246756652, -246750921)}${browser.identifier}" +
                    "${decryptString(246769577, -246773639, -246750921)}${query.queryId}" +
                    "${decryptString(246769578, 246760487, -246750921)}${messageProvider()}"
            )
        }
    }

    // Decodes the string table packed into this class; decoded entries are cached.
    private companion object {
        /**
         * Filled once by init; decryptString reads slots of this array by the index it computes.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache parallel to encryptedStrings: a slot stays null until its entry is first decoded.
         */
        private val decryptedStrings: Array<String?>

        init {
            val unpacked = arrayOfNulls<String>(18)
            // The first call fills slots from 0 using first chunk length 7 and key 38, and returns
            // the next free slot. The second call continues from that slot with length 17 and key
            // 112.
            val count = unpackStrings("", 7, 38, unpacked, 0)
            unpackStrings("", 17, 112, unpacked, count)
            encryptedStrings = unpacked
            decryptedStrings = arrayOfNulls(18)
        }

        // Each chunk is preceded by its length, except the first one whose length is given.
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var chunkLength = firstLength
            var offset = -1
            while (true) {
                // offset starts at -1 so the first chunk begins at 0. Later increments step past
                // the length character, so a 7-char chunk at 0..6 is followed by a length char at
                // 7 and the next chunk starts at 8.
                offset++
                val chars = packed.substring(offset, offset + chunkLength).toCharArray()
                for (position in chars.indices) {
                    // The per-character key is key xor chunkMask(position % 7), so the mask
                    // repeats every seven characters within a chunk.
                    chars[position] = (chars[position].code xor (key xor chunkMask(position % 7))).toChar()
                }
                target[count++] = String(chars).intern()
                offset += chunkLength
                // The last chunk has no length character after it, so reaching the end stops the
                // loop.
                if (offset >= packed.length) {
                    return count
                }
                chunkLength = packed[offset].code
            }
        }

        /**
         * Seven-value mask indexed by position mod 7; else covers position 6.
         */
        private fun chunkMask(position: Int): Int = when (position) {
            0 -> 88
            1 -> 3
            2 -> 53
            3 -> 61
            4 -> 91
            5 -> 83
            else -> 47
        }

        /**
         * The slot index is the low 16 bits of indexBits xor mask xor 0x8697, and key is keyBits
         * xor mask. Results are interned and cached, so repeated calls with the same arguments
         * return the cached string without decoding again.
         */
        fun decryptString(indexBits: Int, keyBits: Int, mask: Int): String {
            val index = (indexBits xor mask xor 0x8697) and 0xffff
            decryptedStrings[index]?.let { return it }
            // The !! throws if the computed slot was never filled by init.
            val chars = encryptedStrings[index]!!.toCharArray()
            // The shift comes from the first character's low byte and is read before that
            // character is altered.
            val shift = keyOffset(chars[0].code and 0xff)
            val key = keyBits xor mask
            // Even positions start from the key's low byte and odd positions from its second byte,
            // each minus shift and wrapped into 0..255. For example, 10 - 30 = -20 becomes 236.
            var evenKey = (key and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((key and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // The key rotates right by 3 within 8 bits, is XORed with the character just
                    // decoded, and is masked to a byte. Each character therefore depends on every
                    // earlier character of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            // The cache is written without synchronization; two callers decoding the same slot at
            // once both write the same interned string.
            val decoded = String(chars).intern()
            decryptedStrings[index] = decoded
            return decoded
        }

        /**
         * Lookup for byte values: 0 to 254 are listed explicitly and 255 falls to else. The caller
         * masks its input with 0xff, so no other value reaches it.
         */
        private fun keyOffset(value: Int): Int = when (value) {
            0 -> 179
            1 -> 225
            2 -> 117
            3 -> 220
            4 -> 119
            5 -> 33
            6 -> 38
            7 -> 115
            8 -> 65
            9 -> 49
            10 -> 224
            11 -> 242
            12 -> 166
            13 -> 22
            14 -> 144
            15 -> 161
            16 -> 184
            17 -> 42
            18 -> 106
            19 -> 34
            20 -> 132
            21 -> 123
            22 -> 75
            23 -> 210
            24 -> 237
            25 -> 245
            26 -> 139
            27 -> 121
            28 -> 133
            29 -> 5
            30 -> 216
            31 -> 131
            32 -> 186
            33 -> 182
            34 -> 67
            35 -> 32
            36 -> 198
            37 -> 169
            38 -> 64
            39 -> 149
            40 -> 189
            41 -> 180
            42 -> 248
            43 -> 128
            44 -> 175
            45 -> 168
            46 -> 113
            47 -> 249
            48 -> 78
            49 -> 135
            50 -> 244
            51 -> 43
            52 -> 178
            53 -> 93
            54 -> 77
            55 -> 243
            56 -> 246
            57 -> 37
            58 -> 252
            59 -> 152
            60 -> 142
            61 -> 69
            62 -> 48
            63 -> 8
            64 -> 226
            65 -> 148
            66 -> 255
            67 -> 46
            68 -> 203
            69 -> 238
            70 -> 41
            71 -> 122
            72 -> 105
            73 -> 129
            74 -> 240
            75 -> 83
            76 -> 177
            77 -> 54
            78 -> 4
            79 -> 162
            80 -> 66
            81 -> 158
            82 -> 101
            83 -> 15
            84 -> 253
            85 -> 81
            86 -> 110
            87 -> 193
            88 -> 7
            89 -> 145
            90 -> 176
            91 -> 89
            92 -> 73
            93 -> 251
            94 -> 79
            95 -> 1
            96 -> 138
            97 -> 61
            98 -> 98
            99 -> 87
            100 -> 6
            101 -> 31
            102 -> 29
            103 -> 209
            104 -> 9
            105 -> 91
            106 -> 36
            107 -> 197
            108 -> 30
            109 -> 156
            110 -> 154
            111 -> 151
            112 -> 136
            113 -> 109
            114 -> 102
            115 -> 195
            116 -> 127
            117 -> 72
            118 -> 57
            119 -> 74
            120 -> 200
            121 -> 192
            122 -> 71
            123 -> 80
            124 -> 116
            125 -> 188
            126 -> 94
            127 -> 208
            128 -> 28
            129 -> 141
            130 -> 108
            131 -> 88
            132 -> 207
            133 -> 214
            134 -> 236
            135 -> 21
            136 -> 250
            137 -> 104
            138 -> 159
            139 -> 107
            140 -> 85
            141 -> 13
            142 -> 100
            143 -> 223
            144 -> 155
            145 -> 18
            146 -> 181
            147 -> 63
            148 -> 26
            149 -> 234
            150 -> 10
            151 -> 211
            152 -> 51
            153 -> 231
            154 -> 11
            155 -> 173
            156 -> 229
            157 -> 194
            158 -> 217
            159 -> 164
            160 -> 222
            161 -> 50
            162 -> 171
            163 -> 68
            164 -> 111
            165 -> 84
            166 -> 0
            167 -> 70
            168 -> 45
            169 -> 82
            170 -> 55
            171 -> 97
            172 -> 19
            173 -> 187
            174 -> 16
            175 -> 235
            176 -> 27
            177 -> 3
            178 -> 12
            179 -> 185
            180 -> 219
            181 -> 254
            182 -> 165
            183 -> 247
            184 -> 137
            185 -> 227
            186 -> 196
            187 -> 59
            188 -> 86
            189 -> 23
            190 -> 20
            191 -> 190
            192 -> 39
            193 -> 44
            194 -> 174
            195 -> 24
            196 -> 47
            197 -> 213
            198 -> 90
            199 -> 230
            200 -> 53
            201 -> 206
            202 -> 92
            203 -> 150
            204 -> 56
            205 -> 221
            206 -> 76
            207 -> 204
            208 -> 17
            209 -> 2
            210 -> 60
            211 -> 126
            212 -> 167
            213 -> 191
            214 -> 96
            215 -> 205
            216 -> 147
            217 -> 99
            218 -> 124
            219 -> 172
            220 -> 118
            221 -> 140
            222 -> 114
            223 -> 215
            224 -> 25
            225 -> 228
            226 -> 153
            227 -> 52
            228 -> 112
            229 -> 218
            230 -> 40
            231 -> 199
            232 -> 95
            233 -> 201
            234 -> 103
            235 -> 146
            236 -> 130
            237 -> 35
            238 -> 157
            239 -> 134
            240 -> 120
            241 -> 212
            242 -> 202
            243 -> 163
            244 -> 143
            245 -> 183
            246 -> 160
            247 -> 239
            248 -> 170
            249 -> 125
            250 -> 233
            251 -> 241
            252 -> 62
            253 -> 58
            254 -> 14
            else -> 232
        }
    }
}
