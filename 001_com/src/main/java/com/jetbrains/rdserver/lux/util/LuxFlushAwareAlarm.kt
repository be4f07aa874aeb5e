/*
 * Watches a LuxComponentAdapter for draw operations that were collected but not flushed. A
 * self-rescheduling alarm calls inspect, which compares the time since the last notifyFlush with a
 * configured interval. When the adapter is bound, holds operations and the interval has passed,
 * inspect reads repaint state from the adapter's window, then optionally logs it, adjusts it and
 * calls adapter.flush. Settings are system properties read once in the companion, and property
 * names, reflected member names and log texts all come from decryptString. notifyFlush is the only
 * writer of the flush timestamp, so code that flushes must call it or every inspection keeps
 * firing.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Parented to adapter.disposable, so disposing the adapter disposes this alarm; inspect checks
 * isDisposed before queuing the next run.
 */
internal class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) : Alarm(adapter.disposable) {

    companion object {
        /**
         * Passed through toInt, so only its low 32 bits act as the seed for every companion
         * decode.
         */
        private const val STATIC_STRING_SEED = 46250786059578L

        // Encrypted string table; entries are decoded on first use by decryptString
        private val encryptedStrings: Array<String?> = arrayOfNulls<String>(40).also { strings ->
            val count = unpackStrings("", 7, 66, strings, 0)
            // Continues at the index the first call returned, so both blobs fill one shared
            // 40-slot table.
            unpackStrings("", 25, 53, strings, count)
        }
        /**
         * Parallel cache for encryptedStrings, where null means not yet decoded; it and the table
         * must be declared above the first decryptString caller, because companion properties
         * initialize in declaration order.
         */
        private val decryptedStrings = arrayOfNulls<String>(40)

        private val FLUSH_AWARE_ENABLED_KEY = decryptString(-1716765066, -1716760993, STATIC_STRING_SEED.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decryptString(-1716765065, -1716755184, STATIC_STRING_SEED.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decryptString(-1716765072, -1716779150, STATIC_STRING_SEED.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1716765071, -1716772635, STATIC_STRING_SEED.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1716765070, -1716762709, STATIC_STRING_SEED.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1716765069, -1716779809, STATIC_STRING_SEED.toInt())

        /**
         * Defaults when a property is absent: enabled true, inform true, interval 100 ms, first
         * delay 2000 ms, force flush true, auto recovery true.
         */
        private val flushAwareEnabled: Boolean
        private val flushAwareInformEnabled: Boolean
        private val flushAwareIntervalMs: Int
        private val flushAwareFirstFlushDelayMs: Int
        private val flushAwareForceFlush: Boolean
        private val flushAwareAutoRecovery: Boolean
        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        init {
            // toBoolean is true only for "true" in any letter case, so a value such as "yes" turns
            // the setting off rather than falling back to the default.
            flushAwareEnabled = System.getProperty(decryptString(-1716754860 - 10245, -1716754860 - -2194, STATIC_STRING_SEED.toInt()))?.toBoolean() ?: true
            flushAwareInformEnabled = System.getProperty(decryptString(-1716754860 - 10252, -1716754860 - 20426, STATIC_STRING_SEED.toInt()))?.toBoolean() ?: true
            // toIntOrNull yields null for non-numeric text, so a value of "abc" falls back to 100
            // ms.
            flushAwareIntervalMs = System.getProperty(decryptString(-1716754860 - 10251, 1716754860 + 23540, STATIC_STRING_SEED.toInt()))?.toIntOrNull() ?: 100
            flushAwareFirstFlushDelayMs = System.getProperty(decryptString(-1716754860 - 10250, -1716754860 - -1531, STATIC_STRING_SEED.toInt()))?.toIntOrNull() ?: 2000
            flushAwareForceFlush = System.getProperty(decryptString(-1716754860 - 10249, 1716754860 + 5755, STATIC_STRING_SEED.toInt()))?.toBoolean() ?: true
            flushAwareAutoRecovery = System.getProperty(decryptString(-1716754860 - 10208, -1716754860 - -2140, STATIC_STRING_SEED.toInt()))?.toBoolean() ?: true
        }

        // Splits a packed blob into length-prefixed chunks, unmasks each chunk and stores it from index start on
        private fun unpackStrings(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            // Starts at -1 because the loop increments first: chunk one begins at index 0 with
            // firstLength, and later increments skip the length character read at the end of the
            // previous pass.
            var offset = -1
            while (true) {
                offset++
                val chars = blob.substring(offset, offset + length).toCharArray()
                var j = 0
                do {
                    // The key repeats every seven characters, and each character is XORed with
                    // mask XOR that key.
                    val key = when (j % 7) {
                        0 -> 5; 1 -> 77; 2 -> 125; 3 -> 68; 4 -> 82; 5 -> 30; else -> 126
                    }
                    chars[j] = (chars[j].code xor (mask xor key)).toChar()
                    j++
                } while (j < chars.size)
                target[count++] = String(chars).intern()
                offset += length
                // Returns the next free index so that a following call can append after these
                // entries.
                if (offset >= blob.length) {
                    return count
                }
                length = blob[offset].code
            }
        }

        // Decodes and caches the table entry selected by id and seed
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The slot is derived from id, seed and a constant, masked to 16 bits; callers must
            // pick values that land inside the 40-entry table.
            val index = (id xor seed xor 0x4b6e) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first stored character selects a shift from a fixed 256-way
                // table.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 25; 1 -> 132; 2 -> 120; 3 -> 35; 4 -> 81; 5 -> 4; 6 -> 20; 7 -> 46
                    8 -> 33; 9 -> 12; 10 -> 70; 11 -> 86; 12 -> 162; 13 -> 175; 14 -> 208; 15 -> 32
                    16 -> 255; 17 -> 38; 18 -> 217; 19 -> 195; 20 -> 28; 21 -> 41; 22 -> 155; 23 -> 232
                    24 -> 52; 25 -> 196; 26 -> 166; 27 -> 62; 28 -> 144; 29 -> 77; 30 -> 163; 31 -> 128
                    32 -> 82; 33 -> 248; 34 -> 17; 35 -> 113; 36 -> 103; 37 -> 112; 38 -> 39; 39 -> 141
                    40 -> 140; 41 -> 151; 42 -> 191; 43 -> 15; 44 -> 202; 45 -> 197; 46 -> 216; 47 -> 6
                    48 -> 71; 49 -> 94; 50 -> 182; 51 -> 230; 52 -> 69; 53 -> 193; 54 -> 130; 55 -> 142
                    56 -> 227; 57 -> 206; 58 -> 215; 59 -> 131; 60 -> 114; 61 -> 30; 62 -> 218; 63 -> 184
                    64 -> 63; 65 -> 126; 66 -> 7; 67 -> 129; 68 -> 109; 69 -> 179; 70 -> 31; 71 -> 98
                    72 -> 59; 73 -> 180; 74 -> 168; 75 -> 127; 76 -> 234; 77 -> 104; 78 -> 102; 79 -> 207
                    80 -> 42; 81 -> 122; 82 -> 19; 83 -> 53; 84 -> 172; 85 -> 67; 86 -> 181; 87 -> 134
                    88 -> 49; 89 -> 167; 90 -> 58; 91 -> 121; 92 -> 9; 93 -> 178; 94 -> 48; 95 -> 64
                    96 -> 223; 97 -> 72; 98 -> 89; 99 -> 10; 100 -> 119; 101 -> 54; 102 -> 136; 103 -> 135
                    104 -> 174; 105 -> 251; 106 -> 190; 107 -> 244; 108 -> 45; 109 -> 148; 110 -> 201; 111 -> 147
                    112 -> 143; 113 -> 123; 114 -> 253; 115 -> 22; 116 -> 183; 117 -> 245; 118 -> 150; 119 -> 90
                    120 -> 161; 121 -> 8; 122 -> 236; 123 -> 254; 124 -> 84; 125 -> 203; 126 -> 205; 127 -> 78
                    128 -> 75; 129 -> 11; 130 -> 229; 131 -> 225; 132 -> 240; 133 -> 246; 134 -> 66; 135 -> 212
                    136 -> 210; 137 -> 97; 138 -> 60; 139 -> 91; 140 -> 1; 141 -> 73; 142 -> 211; 143 -> 111
                    144 -> 16; 145 -> 110; 146 -> 224; 147 -> 36; 148 -> 83; 149 -> 171; 150 -> 149; 151 -> 209
                    152 -> 213; 153 -> 105; 154 -> 93; 155 -> 170; 156 -> 176; 157 -> 204; 158 -> 189; 159 -> 158
                    160 -> 186; 161 -> 29; 162 -> 192; 163 -> 177; 164 -> 95; 165 -> 14; 166 -> 164; 167 -> 116
                    168 -> 44; 169 -> 85; 170 -> 34; 171 -> 237; 172 -> 239; 173 -> 139; 174 -> 138; 175 -> 40
                    176 -> 247; 177 -> 57; 178 -> 200; 179 -> 115; 180 -> 194; 181 -> 88; 182 -> 173; 183 -> 55
                    184 -> 198; 185 -> 24; 186 -> 154; 187 -> 214; 188 -> 165; 189 -> 159; 190 -> 106; 191 -> 0
                    192 -> 101; 193 -> 124; 194 -> 157; 195 -> 153; 196 -> 160; 197 -> 249; 198 -> 117; 199 -> 21
                    200 -> 222; 201 -> 221; 202 -> 199; 203 -> 3; 204 -> 235; 205 -> 108; 206 -> 252; 207 -> 26
                    208 -> 37; 209 -> 50; 210 -> 87; 211 -> 47; 212 -> 231; 213 -> 137; 214 -> 56; 215 -> 188
                    216 -> 51; 217 -> 107; 218 -> 23; 219 -> 219; 220 -> 146; 221 -> 145; 222 -> 27; 223 -> 74
                    224 -> 233; 225 -> 80; 226 -> 238; 227 -> 156; 228 -> 187; 229 -> 96; 230 -> 65; 231 -> 13
                    232 -> 220; 233 -> 5; 234 -> 18; 235 -> 152; 236 -> 68; 237 -> 92; 238 -> 118; 239 -> 226
                    240 -> 76; 241 -> 2; 242 -> 133; 243 -> 228; 244 -> 125; 245 -> 242; 246 -> 241; 247 -> 61
                    248 -> 243; 249 -> 99; 250 -> 79; 251 -> 250; 252 -> 169; 253 -> 100; 254 -> 43
                    else -> 185
                }
                val mixed = key xor seed
                // The low byte of key XOR seed minus shift, wrapped into 0..255; for example, a
                // low byte of 10 with shift 25 gives -15, which becomes 241.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Same as evenKey but taken from bits 8 to 15 of the mixed value; the two keys
                // alternate over even and odd positions.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and XORs in the character just decoded,
                        // so each key depends on earlier output; for example, key 1 rotates to 32
                        // before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so each slot is decoded only once.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * Shared by notifyFlush and inspect; it starts at construction time, so the first inspection
     * measures from creation.
     */
    private var lastFlushTime = Instant.now()

    init {
        if (flushAwareEnabled) {
            // The first check waits the longer first-flush delay; later checks are queued by
            // inspect itself.
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    private fun inspect() {
        val stringSeed = 43906685861933L.toInt()
        // Wall-clock difference in milliseconds; a clock step backwards makes it negative and
        // suppresses the check.
        val millisSinceLastFlush = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()

        val drawOperationsCollected = adapter.drawOperationsCollected()
        // All three must hold; with the 100 ms default, 5 pending operations and 150 ms since the
        // last flush, this is true, while 0 operations or 90 ms is not.
        val shouldBeFlushed = adapter.isBound && drawOperationsCollected > 0 && millisSinceLastFlush > flushAwareIntervalMs
        if (shouldBeFlushed) {
            val window = adapter.window

            // Requires the adapter's window to be a RootPaneContainer, or the cast throws; any
            // exception here skips the rescheduling at the end, stopping the loop.
            val rootPane = (window as RootPaneContainer).rootPane
            val repaintManager = RepaintManager.currentManager(window)!!
            val repaintManagerFieldName = decryptString(-764793450 - -7595, -764793450 - -5882, stringSeed)
            @Suppress("UNCHECKED_CAST")
            val repaintManagerField = repaintManager::class.memberProperties.find { it.name == repaintManagerFieldName } as? KProperty1<Any, *>
            repaintManagerField?.isAccessible = true
            // The reflected member must exist on the current RepaintManager's class, or the
            // non-null assertion throws.
            val repaintManagerFieldValue = repaintManagerField?.get(repaintManager)!!

            // Keeps the simple name after the last dot, so "a.b.Impl" becomes "Impl"; nested
            // classes keep their "$" part.
            val repaintManagerClass = repaintManagerFieldValue.javaClass.name.split(".").last()

            val bufferStrategy = window.bufferStrategy

            val vsyncRequested = SwingUtilities3.isVsyncRequested(window)

            // Stays null when there is no root pane, the member is missing or its value is not a
            // Boolean; recovery acts only on an explicit false.
            val useTransparentBackground = if (rootPane != null) {
                val fieldName = decryptString(-764793450 - -7601, -764793450 - -8345, stringSeed)
                @Suppress("UNCHECKED_CAST")
                val field = rootPane::class.memberProperties.find { it.name == fieldName } as? KProperty1<Any, *>
                field?.isAccessible = true
                field?.get(rootPane) as? Boolean
            } else {
                null
            }

            if (flushAwareInformEnabled) {
                // Built from decoded fragments and live values; the fragment before the repaint
                // class appears only when force flush is on, and trimIndent runs over the whole
                // joined text.
                val inform = (decryptString(-764793450 - -7599, -764793450 - 4941, stringSeed) + millisSinceLastFlush +
                        decryptString(-764793450 - -7598, 764793450 + 8038, stringSeed) + drawOperationsCollected +
                        decryptString(-764793450 - -7605, 764793450 + 1040, stringSeed) +
                        (if (flushAwareForceFlush) decryptString(-764793450 - -7600, -764793450 - -5366, stringSeed) else "") +
                        decryptString(-764793450 - -7604, 764793450 - 9264, stringSeed) + repaintManagerClass +
                        decryptString(-764793450 - -7603, -764793450 - 5759, stringSeed) + bufferStrategy +
                        decryptString(-764793450 - -7602, 764793450 + 4227, stringSeed) + vsyncRequested +
                        decryptString(-764793450 - -7609, -764793450 - -14330, stringSeed) + useTransparentBackground +
                        decryptString(-764793450 - -7608, 764793450 - 13750, stringSeed)).trimIndent()
                logger.warn(inform)
            }

            // Each of the four checks logs before and after testing its condition and changes
            // state only when that condition holds.
            if (flushAwareAutoRecovery) {
                logger.info(decryptString(-764793450 - -7607, -764793450 - -15553, stringSeed))

                logger.info(decryptString(-764793450 - -7606, 764793450 - 8034, stringSeed))
                // When the simple class name differs from the expected decoded one, a new instance
                // of a class loaded by decoded name, built through its no-argument constructor, is
                // written into the repaint manager via setField.
                if (repaintManagerClass != decryptString(-764793450 - -7613, -764793450 - 813, stringSeed)) {
                    logger.info(decryptString(-764793450 - -7612, -764793450 - -17499, stringSeed))
                    val repaintManagerCtor = Class.forName(decryptString(-764793450 - -7611, 764793450 + 4604, stringSeed)).getDeclaredConstructor()
                    repaintManagerCtor.setAccessible(true)
                    val repaintManagerInstance = repaintManagerCtor.newInstance()
                    setField(repaintManager, decryptString(-764793450 - -7610, -764793450 - -8953, stringSeed), repaintManagerInstance)
                }

                logger.info(decryptString(-764793450 - -7617, -764793450 - -3780, stringSeed))
                // A window with no buffer strategy gets one with two buffers.
                if (bufferStrategy == null) {
                    logger.info(decryptString(-764793450 - -7616, 764793450 + 6428, stringSeed))
                    window.createBufferStrategy(2)
                }

                logger.info(decryptString(-764793450 - -7615, -764793450 - 7901, stringSeed))
                if (!vsyncRequested) {
                    logger.info(decryptString(-764793450 - -7614, -764793450 - 9559, stringSeed))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decryptString(-764793450 - -7621, 764793450 + 5905, stringSeed))
                // Compared with false, not negated, so a null reading leaves the root pane
                // untouched.
                if (useTransparentBackground == false) {
                    logger.info(decryptString(-764793450 - -7620, 764793450 - 17946, stringSeed))
                    setField(rootPane, decryptString(-764793450 - -7619, 764793450 - 7857, stringSeed), true)
                }
            }

            // Runs after logging and recovery, so it sees any state those steps changed; this
            // class never resets lastFlushTime itself.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }
        // Stops the loop once the alarm is disposed; otherwise the next check runs one interval
        // later whether or not a flush happened.
        if (isDisposed) {
            return
        }
        schedule(flushAwareIntervalMs)
    }

    private fun schedule(delayMillis: Int) {
        // ModalityState.any() lets checks run even while a modal dialog is open.
        addRequest({ inspect() }, delayMillis, ModalityState.any())
    }
}
