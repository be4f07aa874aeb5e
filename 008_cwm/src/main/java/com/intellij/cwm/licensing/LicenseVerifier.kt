/*
 * Exposes the licensing answers for this module: whether a Registry flag is on, which product
 * codes are checked, whether any of them has a license stamp at all, and whether any stamp passes
 * full validation. Most names, prefixes, method handles and constants are not written literally.
 * Strings come from a lazily decoded pool filled once by the initializer. Methods and fields are
 * resolved through ReflectionHelper from numeric ids paired with a per-method lookup key, and are
 * called via invokeUnwrapped. Each check goes facade → stamp for a product code → prefix-specific
 * validation, and any failure inside a stamp's validation counts as false.
 */
package com.intellij.cwm.licensing

import com.intellij.cwm.security.licensing.checks.LicenseChecks
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.license.CertificateChainVerifier
import com.jetbrains.codeWithMe.license.LicenseKey
import com.jetbrains.codeWithMe.model.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date

/**
 * Stateless apart from the two string arrays below, so callers may use any method without prior
 * setup; the first access runs the initializer before anything else.
 */
object LicenseVerifier {
    /**
     * Raw, still-encoded pool entries indexed by slot; written only by the initializer and read by
     * decrypt.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Per-slot cache of decoded strings, the same length as the encoded pool; a null entry means
     * that slot has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    init {
        // Fills the string pool from two tables of length-prefixed, xor-masked chunks.
        val pool = arrayOfNulls<String>(9)
        // Next free slot in the pool; it grows by one per decoded chunk across both tables.
        var count = 0
        var data = ""
        var dataLength = data.length
        // Length of the first chunk; each later chunk length is read from the character that
        // follows the previous chunk.
        var chunkLength = 24
        var offset = -1
        // Table-wide key xored with the per-position mask; the second table switches it to 14.
        var key = 108
        var secondTable = false
        while (true) {
            offset++
            val chars = data.substring(offset, offset + chunkLength).toCharArray()
            var position = 0
            do {
                // The mask cycles with period 7 over the chunk, so position 9 uses the same mask
                // as position 2.
                val mask = when (position % 7) {
                    0 -> 51
                    1 -> 28
                    2 -> 42
                    3 -> 43
                    4 -> 93
                    5 -> 102
                    else -> 94
                }
                // A character is unmasked with key xor mask, which stays the same for a given
                // position within one table.
                chars[position] = (chars[position].code xor (key xor mask)).toChar()
                position++
            } while (position < chars.size)
            // Interning makes equal decoded entries share one instance; the slot counter advances
            // only after the store.
            pool[count++] = String(chars).intern()
            // After this step offset points at the length character of the next chunk, and the
            // loop's offset++ then skips over it.
            offset += chunkLength
            if (offset < dataLength) {
                chunkLength = data[offset].code
                continue
            }
            // The loop ends only after the second table has run out of data; the first exhaustion
            // instead resets all cursor state for the second table.
            if (secondTable) {
                break
            }
            data = ""
            dataLength = data.length
            chunkLength = 11
            offset = -1
            key = 14
            secondTable = true
        }
        // Every chunk of both tables is now in the pool; decryptedStrings starts empty and is
        // filled on demand by decrypt.
        encryptedStrings = pool
        decryptedStrings = arrayOfNulls(9)
    }

    /**
     * Reads a boolean Registry key whose name is decoded from the string pool; the first two
     * arguments are constant expressions folded into the index and seed that decrypt uses.
     */
    fun isEnabled(): Boolean = Registry.`is`(decrypt(-2051638710 - -4541, 2051638710 - 11282, 17701611840861L.toInt()))

    /**
     * The product codes every check below iterates over; a check returns true as soon as one code
     * passes.
     */
    fun getProductCodes(): List<String> = LicenseData.productCodes()

    /**
     * Exceptions from the reflective calls are rethrown as they are, because this method has no
     * runCatching.
     */
    @Throws(Throwable::class)
    fun hasValidLicense(): Boolean {
        val lookupKey = 135765971834373L
        // Read once before the loop; a non-null marker makes every product code yield no stamp, so
        // the result is false.
        val marker = LicenseData.flowMarker()
        // any stops at the first product code whose stamp is non-null, and an empty code list
        // gives false.
        return getProductCodes().any { productCode ->
            ReflectionHelper.field(1498309637800990406L, lookupKey).get(null) as LicenseChecks?
            val stamp = if (marker == null) {
                // The facade comes from a no-arg reflective call with no target, so it is a static
                // call; a null facade means no stamp for this code.
                val facade = invokeUnwrapped(ReflectionHelper.noArgs(), ReflectionHelper.method(1498392836402618857L, lookupKey)) as LicensingFacade?
                if (facade != null) {
                    // Asks the facade for the stamp of this product code; only whether the stamp
                    // exists matters here, not its contents.
                    invokeUnwrapped(ReflectionHelper.args(productCode), ReflectionHelper.method(1498567580225295415L, lookupKey), facade) as String?
                } else {
                    null
                }
            } else {
                null
            }
            stamp != null
        }
    }

    /**
     * Validates the stamp of each product code and returns true for the first one that passes.
     * Exceptions inside a stamp's validation become false rather than propagating.
     */
    fun isCertificateValid(): Boolean {
        val lookupKey = 34499040582427L
        // Each id is the lookup key xored with a constant. Because xor is reversible, changing
        // lookupKey changes every derived id.
        val licenseKeyPrefixId = lookupKey xor 0x64b5596916edL
        val signedStampPrefixId = lookupKey xor 0x69edbfd7e620L
        val firstTrustedRootId = lookupKey xor 0x37e839c7e3c2L
        val secondTrustedRootId = lookupKey xor 0xd11c39517a6L
        val toleranceId = lookupKey xor 0x7f6a1c9ea300L
        // The 64-bit id is passed as two halves: the high 32 bits as an Int here, and the low 32
        // bits on the next line.
        val toleranceIdHigh = (toleranceId ushr 32).toInt()
        // Shifting left and then unsigned right by 32 clears the high half: for example
        // 0x1_0000_0005 becomes 5, kept as a Long.
        val toleranceIdLow = toleranceId shl 32 ushr 32
        val expiringStampPrefixId = lookupKey xor 0x614a15dc0003L
        val expiringStampPrefixIdHigh = (expiringStampPrefixId ushr 32).toInt()
        val expiringStampPrefixIdLow = expiringStampPrefixId shl 32 ushr 32
        val marker = LicenseData.flowMarker()
        // Stamp kinds are told apart by prefix in the when below, tried in order; a stamp matching
        // none of them fails.
        return getProductCodes().any { productCode ->
            ReflectionHelper.field(1861522351542574040L, lookupKey).get(null) as LicenseChecks?
            if (marker != null) return@any false
            // Catches failures of the facade and stamp lookups and of the prefix checks; the
            // labelled returns inside still leave the any lambda directly with false.
            runCatching {
                val facade = invokeUnwrapped(ReflectionHelper.noArgs(), ReflectionHelper.method(1861455879762455799L, lookupKey)) as LicensingFacade?
                    ?: return@any false
                val stamp = invokeUnwrapped(ReflectionHelper.args(productCode), ReflectionHelper.method(1861569239928265001L, lookupKey), facade) as String?
                    ?: return@any false
                when {
                    // The prefix string is fetched again on the next line to cut it off, so both
                    // calls must return the same string.
                    stamp.startsWith(invokeUnwrapped(ReflectionHelper.args(licenseKeyPrefixId), ReflectionHelper.method(1861607845705516374L, lookupKey)) as String) -> {
                        ReflectionHelper.field(1861522351542574040L, lookupKey).get(null) as LicenseChecks?
                        val keyText = stamp.substring((invokeUnwrapped(ReflectionHelper.args(licenseKeyPrefixId), ReflectionHelper.method(1861607845705516374L, lookupKey)) as String).length)
                        runCatching {
                            // A key text that LicenseKey cannot parse throws, and the inner
                            // runCatching turns that into false.
                            val licenseKey = LicenseKey(keyText)
                            // The reflective check gets the product code and the parsed key. The
                            // stamp is valid only when that check returns false.
                            !(invokeUnwrapped(ReflectionHelper.args(productCode), ReflectionHelper.method(1861137497953850741L, lookupKey), licenseKey) as Boolean)
                        }.getOrElse { false }
                    }
                    // Second stamp kind: a signed record whose fields follow the prefix.
                    stamp.startsWith(invokeUnwrapped(ReflectionHelper.args(signedStampPrefixId), ReflectionHelper.method(1861217802118595862L, lookupKey)) as String) -> {
                        ReflectionHelper.field(1861522351542574040L, lookupKey).get(null) as LicenseChecks?
                        val signedPart = stamp.substring((invokeUnwrapped(ReflectionHelper.args(signedStampPrefixId), ReflectionHelper.method(1861217802118595862L, lookupKey)) as String).length)
                        runCatching {
                            val parts = signedPart.split("")
                            val decoder = invokeUnwrapped(ReflectionHelper.noArgs(), ReflectionHelper.method(1861260088099865182L, lookupKey)) as Base64.Decoder
                            // Field layout after splitting: expected code, timestamp, payload
                            // code, algorithm name, Base64 signature, Base64 certificate, then any
                            // number of Base64 intermediate certificates.
                            val expectedCode = parts[0]
                            // A non-numeric timestamp, or a record with fewer than six fields,
                            // throws here or on the next few lines and the stamp fails.
                            val timestamp = parts[1].toLong()
                            val payloadCode = parts[2]
                            val algorithm = parts[3]
                            val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                            val certificateBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                            val intermediates = ArrayList<ByteArray>()
                            // Every field from index 6 onward is decoded as an intermediate
                            // certificate, so zero intermediates is allowed.
                            for (index in 6 until parts.size) {
                                intermediates.add(decoder.decode(parts[index].toByteArray(StandardCharsets.UTF_8)))
                            }
                            // The Signature is created from the algorithm name given in the record
                            // itself.
                            val signature = invokeUnwrapped(ReflectionHelper.args(algorithm), ReflectionHelper.method(1861348528342592584L, lookupKey)) as Signature
                            ReflectionHelper.field(1861522351542574040L, lookupKey).get(null) as LicenseChecks?
                            val firstRoot = (invokeUnwrapped(ReflectionHelper.args(firstTrustedRootId), ReflectionHelper.method(1858580212969189682L, lookupKey)) as String).toByteArray(StandardCharsets.UTF_8)
                            val secondRoot = (invokeUnwrapped(ReflectionHelper.args(secondTrustedRootId), ReflectionHelper.method(1858661710715322103L, lookupKey)) as String).toByteArray(StandardCharsets.UTF_8)
                            // The verifier is built from two trusted root strings, taken as UTF-8
                            // bytes and decoded from the pool.
                            val verifier = CertificateChainVerifier(listOf(firstRoot, secondRoot))
                            // Called on the verifier with the certificate, the intermediates and a
                            // true flag. A chain that is rejected is expected to throw, which
                            // makes the stamp fail.
                            val chain = invokeUnwrapped(ReflectionHelper.args(certificateBytes, intermediates, true), ReflectionHelper.method(1858720901639965190L, lookupKey), verifier)
                            val certificate = invokeUnwrapped(ReflectionHelper.noArgs(), ReflectionHelper.method(1858829099159522549L, lookupKey), chain) as X509Certificate
                            // Certificate first, then the signed bytes, then the signature bytes:
                            // the order in which java.security.Signature accepts verification
                            // input.
                            invokeUnwrapped(ReflectionHelper.args(certificate as Certificate), ReflectionHelper.method(1858316537105809551L, lookupKey), signature)
                            // The signed bytes are the decimal timestamp joined with the payload
                            // code, so altering either one breaks verification.
                            val signedData = timestamp.toString() + "" + payloadCode
                            invokeUnwrapped(ReflectionHelper.args(signedData.toByteArray(StandardCharsets.UTF_8)), ReflectionHelper.method(1858420000313011300L, lookupKey), signature)
                            val verified = invokeUnwrapped(ReflectionHelper.args(signatureBytes), ReflectionHelper.method(1858444296786103273L, lookupKey), signature) as Boolean
                            // A good signature alone is not enough; the payload code must also
                            // equal the expected code stated in the record.
                            if (verified && expectedCode == payloadCode) {
                                val now = invokeUnwrapped(ReflectionHelper.noArgs(), ReflectionHelper.method(1914301854699526637L, lookupKey)) as Long
                                // The absolute value accepts a timestamp in the future as well as
                                // the past, by the same margin.
                                val age = Math.abs(now - timestamp)
                                // The allowed margin comes from a reflective call with the split
                                // tolerance id, in the same units as the value returned for now.
                                val tolerance = invokeUnwrapped(ReflectionHelper.args(toleranceIdHigh, toleranceIdLow), ReflectionHelper.method(1858521877159957784L, lookupKey)) as Long
                                // Strictly less: an age equal to the tolerance fails.
                                age < tolerance
                            } else {
                                false
                            }
                        }.getOrElse { false }
                    }
                    // Third stamp kind, accepted only on EAP builds; on other builds such a stamp
                    // falls through to else and fails.
                    stamp.startsWith(invokeUnwrapped(ReflectionHelper.args(expiringStampPrefixIdHigh, expiringStampPrefixIdLow), ReflectionHelper.method(1858055018924614170L, lookupKey)) as String) &&
                            ApplicationInfoImpl.getShadowInstance().isEAP() -> {
                        ReflectionHelper.field(1861522351542574040L, lookupKey).get(null) as LicenseChecks?
                        val expiry = stamp.substring((invokeUnwrapped(ReflectionHelper.args(expiringStampPrefixIdHigh, expiringStampPrefixIdLow), ReflectionHelper.method(1858055018924614170L, lookupKey)) as String).length)
                        // The text after the prefix is read as epoch milliseconds, and the stamp
                        // passes while the current time is before it; a non-numeric value fails.
                        runCatching { Date().before(Date(expiry.toLong())) }.getOrElse { false }
                    }
                    else -> false
                }
            }.getOrElse { false }
        }
    }

    /** Invokes [method] reflectively and rethrows the exception raised by the invoked code itself. */
    private fun invokeUnwrapped(args: Array<out Any?>, method: Method, target: Any? = null): Any? =
        try {
            // A null target makes the call static; instance calls pass the object as target.
            method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            // Unwrapping lets callers see the real exception type, for example the one runCatching
            // catches or the one hasValidLicense declares.
            throw e.targetException
        }

    /** Decodes and caches an entry of the string pool. */
    private fun decrypt(index: Int, seed: Int, salt: Int): String {
        // Folding index and salt with a fixed constant and keeping the low 16 bits gives the pool
        // slot; the slot must fall inside the pool, or the array access throws.
        val slot = (index xor salt xor 0xffffa95a.toInt()) and 0xffff
        // Each slot is decoded only on its first request; later calls return the cached string.
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The low byte of the entry's first character selects a base value from a fixed
            // 256-entry table.
            val base = when (chars[0].code and 0xff) {
                0 -> 74
                1 -> 243
                2 -> 98
                3 -> 183
                4 -> 4
                5 -> 12
                6 -> 202
                7 -> 255
                8 -> 104
                9 -> 221
                10 -> 217
                11 -> 173
                12 -> 126
                13 -> 151
                14 -> 40
                15 -> 42
                16 -> 146
                17 -> 25
                18 -> 125
                19 -> 112
                20 -> 197
                21 -> 94
                22 -> 115
                23 -> 238
                24 -> 229
                25 -> 2
                26 -> 3
                27 -> 1
                28 -> 129
                29 -> 29
                30 -> 186
                31 -> 59
                32 -> 206
                33 -> 159
                34 -> 68
                35 -> 117
                36 -> 140
                37 -> 85
                38 -> 162
                39 -> 89
                40 -> 184
                41 -> 66
                42 -> 143
                43 -> 154
                44 -> 6
                45 -> 37
                46 -> 135
                47 -> 214
                48 -> 78
                49 -> 247
                50 -> 72
                51 -> 189
                52 -> 107
                53 -> 51
                54 -> 240
                55 -> 209
                56 -> 53
                57 -> 127
                58 -> 191
                59 -> 190
                60 -> 95
                61 -> 182
                62 -> 11
                63 -> 231
                64 -> 84
                65 -> 216
                66 -> 250
                67 -> 102
                68 -> 230
                69 -> 71
                70 -> 139
                71 -> 163
                72 -> 83
                73 -> 106
                74 -> 200
                75 -> 205
                76 -> 170
                77 -> 201
                78 -> 55
                79 -> 23
                80 -> 185
                81 -> 235
                82 -> 19
                83 -> 137
                84 -> 164
                85 -> 114
                86 -> 36
                87 -> 136
                88 -> 232
                89 -> 82
                90 -> 87
                91 -> 211
                92 -> 234
                93 -> 228
                94 -> 253
                95 -> 237
                96 -> 60
                97 -> 22
                98 -> 207
                99 -> 34
                100 -> 166
                101 -> 50
                102 -> 58
                103 -> 101
                104 -> 150
                105 -> 133
                106 -> 226
                107 -> 141
                108 -> 44
                109 -> 134
                110 -> 109
                111 -> 39
                112 -> 111
                113 -> 254
                114 -> 63
                115 -> 32
                116 -> 35
                117 -> 90
                118 -> 21
                119 -> 192
                120 -> 75
                121 -> 20
                122 -> 169
                123 -> 204
                124 -> 14
                125 -> 222
                126 -> 187
                127 -> 64
                128 -> 49
                129 -> 10
                130 -> 38
                131 -> 7
                132 -> 212
                133 -> 239
                134 -> 0
                135 -> 124
                136 -> 24
                137 -> 65
                138 -> 99
                139 -> 148
                140 -> 121
                141 -> 105
                142 -> 175
                143 -> 242
                144 -> 131
                145 -> 108
                146 -> 160
                147 -> 73
                148 -> 88
                149 -> 193
                150 -> 52
                151 -> 57
                152 -> 172
                153 -> 13
                154 -> 196
                155 -> 86
                156 -> 180
                157 -> 236
                158 -> 245
                159 -> 158
                160 -> 176
                161 -> 45
                162 -> 144
                163 -> 251
                164 -> 227
                165 -> 199
                166 -> 241
                167 -> 132
                168 -> 203
                169 -> 100
                170 -> 77
                171 -> 161
                172 -> 8
                173 -> 249
                174 -> 16
                175 -> 171
                176 -> 33
                177 -> 142
                178 -> 76
                179 -> 79
                180 -> 223
                181 -> 103
                182 -> 152
                183 -> 248
                184 -> 30
                185 -> 128
                186 -> 41
                187 -> 15
                188 -> 91
                189 -> 147
                190 -> 62
                191 -> 48
                192 -> 27
                193 -> 244
                194 -> 181
                195 -> 43
                196 -> 92
                197 -> 70
                198 -> 17
                199 -> 177
                200 -> 210
                201 -> 113
                202 -> 178
                203 -> 28
                204 -> 18
                205 -> 157
                206 -> 168
                207 -> 167
                208 -> 194
                209 -> 145
                210 -> 138
                211 -> 218
                212 -> 220
                213 -> 219
                214 -> 116
                215 -> 198
                216 -> 47
                217 -> 179
                218 -> 208
                219 -> 56
                220 -> 174
                221 -> 118
                222 -> 5
                223 -> 233
                224 -> 54
                225 -> 188
                226 -> 213
                227 -> 195
                228 -> 156
                229 -> 155
                230 -> 69
                231 -> 215
                232 -> 80
                233 -> 9
                234 -> 153
                235 -> 123
                236 -> 81
                237 -> 119
                238 -> 225
                239 -> 96
                240 -> 26
                241 -> 61
                242 -> 31
                243 -> 46
                244 -> 130
                245 -> 93
                246 -> 67
                247 -> 110
                248 -> 252
                249 -> 97
                250 -> 149
                251 -> 246
                252 -> 224
                253 -> 165
                254 -> 122
                else -> 120
            }
            // The low and second bytes of seed xor salt start the keys for even and odd positions.
            val mixed = seed xor salt
            // Subtraction modulo 256: for a low byte of 10 and a base of 74 the raw value is -64,
            // which becomes 192.
            var evenKey = (mixed and 0xff) - base
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - base
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate key streams, so each stream depends only on the
            // characters at its own parity.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    // The key is rotated right by 3 bits within a byte and then mixed with the
                    // decoded character: a key of 16 with a decoded char of 0 becomes 2.
                    evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[position].code) and 0xff
                }
            }
            // Interned like the pool entries, so repeated lookups of one slot return the same
            // instance.
            decryptedStrings[slot] = String(chars).intern()
        }
        // Never null at this point, because the branch above fills any empty slot before
        // returning.
        return decryptedStrings[slot]!!
    }
}
