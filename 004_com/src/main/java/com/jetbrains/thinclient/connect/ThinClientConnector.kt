/*
 * Connects a named client to a URI and keeps the session alive. connect hands the URI off and
 * launches connectWith, which stores the user name and runs startSession. That loop opens a
 * tracing span for each attempt and calls sendConnection, which collects the connection-info flow
 * on the EDT and writes a session fingerprint for each value. An attempt ends only with an
 * exception: some kinds end the loop, and the rest are logged before the loop starts over. Every
 * literal string comes from decryptString, which decodes entries of a table the companion unpacks
 * once and caches each result by index.
 */
package com.jetbrains.thinclient.connect

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ClientConfig
import com.jetbrains.thinclient.connection.ConnectionInfo

import io.opentelemetry.api.trace.StatusCode

import java.net.URI
import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

/**
 * The name becomes the local user name, and the uri feeds both the connection call and every
 * fingerprint.
 */
class ThinClientConnector(private val name: String, private val uri: URI) : ClientSession {
    /**
     * Decoded once at construction, so every read returns the same interned string.
     */
    override val sessionId: String = decryptString(935708730 + 2577, 935708730 + 6589, 92259256793258L.toInt())

    override suspend fun connect() {
        com.intellij.platform.split.connection.I.y.x.s().s(uri)
        // connect returns as soon as this coroutine is launched; the session loop runs inside it,
        // so its failures surface there rather than to the caller of connect.
        com.intellij.platform.split.connection.I.y.x.s().s().launch {
            connectWith(ClientConfig.connectionInfoFlow, name)
        }
    }

    /**
     * Declared Nothing because startSession never returns normally: this call ends only when an
     * exception propagates out of coroutineScope.
     */
    suspend fun connectWith(connectionInfoFlow: StateFlow<ConnectionInfo>, userName: String): Nothing {
        // Stored before the first attempt, so it is already set for the whole time the loop runs.
        LocalUserSettings.setUserName(userName)
        coroutineScope {
            startSession(connectionInfoFlow)
        }
    }

    // Keeps the session running: disconnects are logged and retried, only fatal errors and cancellation end the loop
    private suspend fun startSession(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        com.intellij.platform.split.connection.I.y.x.s().I(true)
        while (true) {
            // Checked at the top of each pass, so a job that was cancelled while an attempt failed
            // with some other exception stops here instead of starting another attempt.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decryptString(-142342020 + 30961, 142342020 - 47199, 29364833692554L.toInt())
                // A second span, named from spanName plus a suffix, is started and ended at once,
                // so it marks the start of the attempt with no duration; the span below covers the
                // attempt itself.
                tracer.spanBuilder(spanName + decryptString(-142342020 + 30960, 142342020 - 52442, 29364833692554L.toInt())).startSpan().end()
                val span = tracer.spanBuilder(spanName).startSpan()
                try {
                    // Making the span current lets spans created inside sendConnection attach to
                    // it as children; use closes that scope even on failure.
                    span.makeCurrent().use {
                        sendConnection(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    span.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    // Ended in every case, so each pass closes its span before the outer catches
                    // run.
                    span.end()
                }
            } catch (e: com.intellij.platform.split.connection.I.s.q) {
                LOGGER.info(decryptString(-142342020 + 30949, 142342020 - 48478, 29364833692554L.toInt()) + e.message
                        + decryptString(-142342020 + 30948, -142342020 + 43359, 29364833692554L.toInt()))
                throw e
            } catch (e: com.intellij.platform.split.connection.I.s.I) {
                LOGGER.info(decryptString(-142342020 + 30951, -142342020 + 58349, 29364833692554L.toInt()) + e.message
                        + decryptString(-142342020 + 30950, 142342020 - 33654, 29364833692554L.toInt()))
            } catch (e: CancellationException) {
                LOGGER.info(decryptString(-142342020 + 30953, 142342020 - 34962, 29364833692554L.toInt()))
                throw e
            } catch (e: Throwable) {
                LOGGER.error(decryptString(-142342020 + 30952, 142342020 - 56718, 29364833692554L.toInt()), e)
            }
        }
    }

    private suspend fun sendConnection(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing {
        // Collection runs on the EDT, so each fingerprint write happens on that thread.
        withContext(Dispatchers.EDT) {
            // A StateFlow never completes, so collect ends only by an exception, which fits the
            // Nothing type. Being conflated, it delivers the current value first and after that
            // only changed values; the value itself is ignored here.
            connectionInfoFlow.collect {
                writeFingerprint(uri)
            }
        }
    }

    /**
     * At its only call site the uri parameter is the same value as the constructor property.
     */
    private fun writeFingerprint(uri: URI) {
        // If the config path lookup throws, a fixed decoded string is used as the path instead, so
        // a fingerprint is still written.
        val thinConfigPath = runCatching { ClientConfig.thinConfigPath() }
            .getOrElse { decryptString(1702337160 - 34906, 1702337160 - 28234, 38734607726786L.toInt()) }
        val fingerprint = ClientFingerprint.from(uri, thinConfigPath)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object ConnectorCompanion {
        // Encoded string table, unpacked once from two chunks with different keys
        private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { strings ->
            val count = unpackStrings("", 8, 7, strings, 0)
            // The first call returns the next free slot, so the second chunk fills the table right
            // after the first.
            unpackStrings("", 9, 45, strings, count)
        }
        /**
         * Runs parallel to encodedStrings; a null slot means that entry has not been decoded yet.
         */
        private val decodedStrings = arrayOfNulls<String>(17)

        private val LOGGER = Logger.getInstance(ConnectorCompanion::class.java)

        // Each entry is prefixed by its length; the first length is passed in
        private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var length = firstLength
            // Starts at -1 so the first increment lands on 0, because the first entry has no
            // length character in front of it; each later increment skips the length character
            // just read.
            var offset = -1
            while (true) {
                offset++
                val chars = data.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    // The mask repeats every seven characters. Because xor is its own inverse,
                    // applying the same key at the same position twice restores the input.
                    val mask = when (j % 7) {
                        0 -> 21
                        1 -> 33
                        2 -> 55
                        3 -> 43
                        4 -> 85
                        5 -> 118
                        else -> 105
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                }
                // Entries go into consecutive slots beginning at start.
                target[index++] = String(chars).intern()
                offset += length
                // Reaching the end right after an entry ends the chunk and returns the next free
                // index.
                if (offset >= data.length) {
                    return index
                }
                // The character after an entry holds the next entry's length as its char code; for
                // example, a code of 12 means the next 12 characters.
                length = data[offset].code
            }
        }

        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // id and salt together select the slot, and seed plays no part in the index, only in
            // the key. Only the low 16 bits are kept, so the result must be below 17 to fit both
            // tables.
            val index = (id xor salt xor 0xffffaae3.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The first encoded character is masked to a byte and passed through substitute, and
            // the result is a shift subtracted from both starting keys.
            val shift = substitute(chars[0].code and 0xff)
            val mixed = seed xor salt
            // The low byte of seed xor salt seeds the even key and the next byte seeds the odd
            // key. If the low byte were 16 and shift were 40, then 16 - 40 = -24, which wraps to
            // 232.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Two interleaved rolling keys: one for even positions, one for odd positions
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key rotates right by three bits within a byte and is then xored with the
                    // character just decoded, so each even character depends on all earlier even
                    // ones; for example, a key of 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    // Odd positions follow the same steps with their own key, so the two
                    // interleaved halves decode independently.
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            // Interned and cached, so later calls for the same index skip decoding and return the
            // same instance.
            val result = String(chars).intern()
            decodedStrings[index] = result
            return result
        }

        /**
         * Maps a byte to another byte value. The caller masks with 0xff first, so the else branch
         * is reached only for 255.
         */
        private fun substitute(value: Int): Int = when (value) {
            0 -> 129; 1 -> 210; 2 -> 40; 3 -> 195; 4 -> 249; 5 -> 103; 6 -> 92; 7 -> 236; 8 -> 29; 9 -> 181
            10 -> 169; 11 -> 246; 12 -> 14; 13 -> 82; 14 -> 235; 15 -> 121; 16 -> 64; 17 -> 93; 18 -> 59; 19 -> 203
            20 -> 3; 21 -> 4; 22 -> 123; 23 -> 139; 24 -> 25; 25 -> 229; 26 -> 126; 27 -> 99; 28 -> 41; 29 -> 226
            30 -> 66; 31 -> 34; 32 -> 15; 33 -> 109; 34 -> 110; 35 -> 46; 36 -> 220; 37 -> 44; 38 -> 182; 39 -> 151
            40 -> 241; 41 -> 114; 42 -> 211; 43 -> 191; 44 -> 255; 45 -> 163; 46 -> 96; 47 -> 20; 48 -> 112; 49 -> 175
            50 -> 106; 51 -> 216; 52 -> 153; 53 -> 141; 54 -> 122; 55 -> 168; 56 -> 248; 57 -> 162; 58 -> 208; 59 -> 190
            60 -> 184; 61 -> 228; 62 -> 45; 63 -> 128; 64 -> 33; 65 -> 69; 66 -> 35; 67 -> 205; 68 -> 219; 69 -> 48
            70 -> 83; 71 -> 237; 72 -> 120; 73 -> 86; 74 -> 72; 75 -> 147; 76 -> 198; 77 -> 209; 78 -> 11; 79 -> 136
            80 -> 233; 81 -> 75; 82 -> 250; 83 -> 87; 84 -> 132; 85 -> 53; 86 -> 252; 87 -> 154; 88 -> 223; 89 -> 200
            90 -> 62; 91 -> 140; 92 -> 98; 93 -> 2; 94 -> 113; 95 -> 138; 96 -> 179; 97 -> 152; 98 -> 51; 99 -> 13
            100 -> 245; 101 -> 142; 102 -> 135; 103 -> 27; 104 -> 5; 105 -> 22; 106 -> 130; 107 -> 178; 108 -> 214; 109 -> 125
            110 -> 12; 111 -> 185; 112 -> 1; 113 -> 102; 114 -> 177; 115 -> 171; 116 -> 215; 117 -> 79; 118 -> 243; 119 -> 21
            120 -> 57; 121 -> 164; 122 -> 119; 123 -> 108; 124 -> 244; 125 -> 173; 126 -> 81; 127 -> 199; 128 -> 253; 129 -> 111
            130 -> 31; 131 -> 91; 132 -> 100; 133 -> 238; 134 -> 37; 135 -> 145; 136 -> 58; 137 -> 148; 138 -> 104; 139 -> 10
            140 -> 56; 141 -> 80; 142 -> 155; 143 -> 49; 144 -> 16; 145 -> 194; 146 -> 146; 147 -> 212; 148 -> 26; 149 -> 174
            150 -> 17; 151 -> 189; 152 -> 137; 153 -> 156; 154 -> 39; 155 -> 247; 156 -> 116; 157 -> 206; 158 -> 73; 159 -> 143
            160 -> 217; 161 -> 144; 162 -> 196; 163 -> 70; 164 -> 118; 165 -> 65; 166 -> 38; 167 -> 224; 168 -> 242; 169 -> 167
            170 -> 160; 171 -> 28; 172 -> 85; 173 -> 6; 174 -> 60; 175 -> 170; 176 -> 133; 177 -> 166; 178 -> 97; 179 -> 183
            180 -> 77; 181 -> 227; 182 -> 78; 183 -> 117; 184 -> 0; 185 -> 161; 186 -> 134; 187 -> 55; 188 -> 71; 189 -> 54
            190 -> 105; 191 -> 150; 192 -> 230; 193 -> 159; 194 -> 234; 195 -> 207; 196 -> 50; 197 -> 239; 198 -> 192; 199 -> 149
            200 -> 157; 201 -> 61; 202 -> 251; 203 -> 90; 204 -> 74; 205 -> 32; 206 -> 193; 207 -> 213; 208 -> 101; 209 -> 176
            210 -> 231; 211 -> 19; 212 -> 187; 213 -> 23; 214 -> 43; 215 -> 94; 216 -> 221; 217 -> 24; 218 -> 201; 219 -> 30
            220 -> 202; 221 -> 222; 222 -> 84; 223 -> 47; 224 -> 36; 225 -> 204; 226 -> 197; 227 -> 180; 228 -> 42; 229 -> 52
            230 -> 8; 231 -> 254; 232 -> 232; 233 -> 225; 234 -> 188; 235 -> 172; 236 -> 165; 237 -> 127; 238 -> 131; 239 -> 240
            240 -> 115; 241 -> 218; 242 -> 88; 243 -> 107; 244 -> 9; 245 -> 63; 246 -> 67; 247 -> 7; 248 -> 76; 249 -> 124
            250 -> 95; 251 -> 18; 252 -> 186; 253 -> 68; 254 -> 158
            else -> 89
        }
    }
}
