/*
 * Merges the backend and frontend views of a split language plugin into one ModulesInfo.
 * collectAllModulesInfo asks the backend over RdLanguageSplitRpc, builds the frontend view locally
 * from a plugin descriptor, then types each module by which side reports it and flags each
 * extension as allowed or not for that type. Missing mandatory extensions from both sides are
 * merged, and a COMMON one is kept only when both sides report it. Error-message text comes from a
 * table filled once by the initializer and finished lazily by decodeString, which caches each
 * result.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {

    /**
     * First-stage strings split out by the initializer; decodeString reads them by index and never
     * changes them.
     */
    private val decodedStrings: Array<String?>
    /**
     * Finished strings under the same index as decodedStrings; a null slot means that index has
     * not been decoded yet.
     */
    private val decodedCache: Array<String?>

    init {
        // Room for three parts; count grows by one per part, so the packed text must hold at most
        // three parts.
        val strings = arrayOfNulls<String>(3)
        var count = 0
        val encoded = ""
        val length = encoded.length
        // Only the first part has a fixed length; each later length is read from the char that
        // follows the previous part.
        var partLength = 8
        // Starting at -1 lets the increment at the top of the loop land on 0 for the first part,
        // and step over the length char before every later part.
        var offset = -1
        while (true) {
            // A part read at offset o with length n ends at o + n; offset is moved there below, so
            // it points at the next length char before the next pass.
            offset++
            val chars = encoded.substring(offset, offset + partLength).toCharArray()
            var pos = 0
            // every char is xored with 115 and a mask that repeats every 7 chars
            do {
                val mask = when (pos % 7) {
                    0 -> 105
                    1 -> 18
                    2 -> 29
                    3 -> 54
                    4 -> 19
                    5 -> 89
                    else -> 53
                }
                chars[pos] = (chars[pos].code xor (115 xor mask)).toChar()
                pos++
            } while (pos < chars.size)
            // count moves on only after the part is stored, so parts fill slots 0, 1, 2 in the
            // order they appear.
            strings[count++] = String(chars).intern()
            offset += partLength
            // The loop stops once offset reaches the end, so the last part needs no trailing
            // length char.
            if (offset >= length) {
                break
            }
            // the char after a part holds the length of the next part
            partLength = encoded[offset].code
        }
        // Both arrays are set once here, and object initialization finishes before any call can
        // reach decodeString.
        decodedStrings = strings
        decodedCache = arrayOfNulls(3)
    }


    private fun unwrap(rawStateEx: IllegalStateException): IllegalStateException {
        return rawStateEx
    }

    /**
     * Finishes the string at index (id xor key xor a fixed constant) and 0xffff; the index must be
     * 0..2 or the array read throws. Only the first call for an index does the work, and later
     * calls return the cached string.
     */
    private fun decodeString(id: Int, seed: Int, key: Int): String {
        val index = (id xor key xor 0xffffbd2a.toInt()) and 0xffff
        if (decodedCache[index] == null) {
            val chars = decodedStrings[index]!!.toCharArray()

            // The low byte of the first char picks one byte from a fixed 256-entry table; that
            // byte is taken off both starting keys below.
            val shift = when (chars[0].code and 255) {
                0 -> 133
                1 -> 159
                2 -> 207
                3 -> 36
                4 -> 97
                5 -> 198
                6 -> 105
                7 -> 174
                8 -> 147
                9 -> 138
                10 -> 1
                11 -> 12
                12 -> 163
                13 -> 107
                14 -> 94
                15 -> 232
                16 -> 230
                17 -> 119
                18 -> 210
                19 -> 176
                20 -> 79
                21 -> 140
                22 -> 60
                23 -> 66
                24 -> 143
                25 -> 9
                26 -> 155
                27 -> 146
                28 -> 59
                29 -> 209
                30 -> 187
                31 -> 38
                32 -> 205
                33 -> 122
                34 -> 31
                35 -> 220
                36 -> 90
                37 -> 77
                38 -> 7
                39 -> 20
                40 -> 23
                41 -> 22
                42 -> 233
                43 -> 251
                44 -> 228
                45 -> 238
                46 -> 52
                47 -> 248
                48 -> 88
                49 -> 86
                50 -> 178
                51 -> 202
                52 -> 161
                53 -> 28
                54 -> 169
                55 -> 51
                56 -> 62
                57 -> 124
                58 -> 157
                59 -> 244
                60 -> 245
                61 -> 172
                62 -> 215
                63 -> 195
                64 -> 2
                65 -> 68
                66 -> 27
                67 -> 64
                68 -> 109
                69 -> 208
                70 -> 226
                71 -> 227
                72 -> 144
                73 -> 136
                74 -> 120
                75 -> 69
                76 -> 98
                77 -> 166
                78 -> 213
                79 -> 253
                80 -> 241
                81 -> 224
                82 -> 246
                83 -> 211
                84 -> 10
                85 -> 84
                86 -> 114
                87 -> 15
                88 -> 183
                89 -> 108
                90 -> 85
                91 -> 200
                92 -> 165
                93 -> 212
                94 -> 243
                95 -> 181
                96 -> 170
                97 -> 18
                98 -> 16
                99 -> 249
                100 -> 225
                101 -> 240
                102 -> 141
                103 -> 135
                104 -> 194
                105 -> 127
                106 -> 96
                107 -> 78
                108 -> 32
                109 -> 121
                110 -> 223
                111 -> 24
                112 -> 48
                113 -> 44
                114 -> 0
                115 -> 17
                116 -> 33
                117 -> 123
                118 -> 173
                119 -> 137
                120 -> 113
                121 -> 102
                122 -> 91
                123 -> 53
                124 -> 21
                125 -> 95
                126 -> 171
                127 -> 139
                128 -> 129
                129 -> 34
                130 -> 252
                131 -> 204
                132 -> 26
                133 -> 40
                134 -> 184
                135 -> 156
                136 -> 117
                137 -> 47
                138 -> 189
                139 -> 112
                140 -> 134
                141 -> 199
                142 -> 149
                143 -> 111
                144 -> 185
                145 -> 188
                146 -> 49
                147 -> 164
                148 -> 99
                149 -> 154
                150 -> 6
                151 -> 71
                152 -> 229
                153 -> 132
                154 -> 128
                155 -> 126
                156 -> 3
                157 -> 148
                158 -> 196
                159 -> 237
                160 -> 80
                161 -> 63
                162 -> 115
                163 -> 83
                164 -> 142
                165 -> 37
                166 -> 131
                167 -> 191
                168 -> 216
                169 -> 177
                170 -> 92
                171 -> 153
                172 -> 118
                173 -> 217
                174 -> 11
                175 -> 239
                176 -> 175
                177 -> 167
                178 -> 58
                179 -> 29
                180 -> 39
                181 -> 13
                182 -> 180
                183 -> 116
                184 -> 70
                185 -> 201
                186 -> 247
                187 -> 25
                188 -> 193
                189 -> 235
                190 -> 74
                191 -> 214
                192 -> 242
                193 -> 255
                194 -> 218
                195 -> 168
                196 -> 206
                197 -> 104
                198 -> 221
                199 -> 43
                200 -> 93
                201 -> 150
                202 -> 89
                203 -> 151
                204 -> 254
                205 -> 103
                206 -> 222
                207 -> 192
                208 -> 87
                209 -> 76
                210 -> 42
                211 -> 8
                212 -> 65
                213 -> 57
                214 -> 82
                215 -> 81
                216 -> 125
                217 -> 101
                218 -> 250
                219 -> 236
                220 -> 14
                221 -> 55
                222 -> 54
                223 -> 50
                224 -> 45
                225 -> 41
                226 -> 190
                227 -> 4
                228 -> 145
                229 -> 186
                230 -> 234
                231 -> 19
                232 -> 182
                233 -> 152
                234 -> 30
                235 -> 75
                236 -> 73
                237 -> 219
                238 -> 203
                239 -> 162
                240 -> 100
                241 -> 110
                242 -> 46
                243 -> 56
                244 -> 179
                245 -> 35
                246 -> 61
                247 -> 106
                248 -> 130
                249 -> 197
                250 -> 5
                251 -> 72
                252 -> 231
                253 -> 67
                254 -> 160
                else -> 158
            }
            // The low byte and the second byte of seed xor key seed the even and odd keys. Each is
            // lowered by shift and wrapped into 0..255, so a low byte of 10 with shift 20 gives
            // -10, then 246.
            val mixed = seed xor key
            var evenKey = (mixed and 255) - shift
            if (evenKey < 0) {
                evenKey += 256
            }

            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }

            // even and odd positions use separate rolling keys
            for (pos in chars.indices) {
                // After each use the key is rotated right by 3 within 8 bits and xored with the
                // char just decoded, so each char depends on every earlier char of the same
                // parity. For example, key 1 rotates to 32 before the xor.
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 255
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 255
                }
            }
            // Interned so equal results share one instance; later calls for this index return it
            // without decoding again.
            decodedCache[index] = String(chars).intern()
        }

        return decodedCache[index]!!
    }

    /**
     * Suspends while the backend view is fetched, then builds the merged result. The returned
     * module list holds each module name once, in the order of the name union described below.
     */
    suspend fun collectAllModulesInfo(
        frontendPluginDescriptor: IdeaPluginDescriptor,
        backendPluginId: String
    ): RdLanguageSplitHelper.Companion.ModulesInfo {
        RdLanguageSplitHelperAction.flags()
        val helper = RdLanguageSplitRpc.getInstance()
        // The backend view is requested for backendPluginId; the frontend view is collected next
        // from the local descriptor with a helper set to ModuleType.FE.
        val backendInfo = helper.getModulesInfo(backendPluginId)
        val frontendInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)
        val modules = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
        // associateBy keeps the last entry for a repeated name, so duplicate module names on one
        // side collapse to a single entry.
        val backendModuleMap = backendInfo.modules.associateBy { it.moduleName }
        val frontendModuleMap = frontendInfo.modules.associateBy { it.moduleName }

        // The key sets are joined as a set union, so a name on both sides is visited once, backend
        // names first. The type is COMMON when both maps hold the name, BE or FE when only one
        // does; the throw's message puts two decoded strings around the module name.
        backendModuleMap.keys.plus(frontendModuleMap.keys).forEach { moduleName ->
            val type =
                if (backendModuleMap.containsKey(moduleName) && frontendModuleMap.containsKey(moduleName)) RdLanguageSplitHelper.Companion.ModuleType.COMMON
                else if (backendModuleMap.containsKey(moduleName)) RdLanguageSplitHelper.Companion.ModuleType.BE
                else if (frontendModuleMap.containsKey(moduleName)) RdLanguageSplitHelper.Companion.ModuleType.FE
                else throw IllegalStateException(
                    decodeString(
                        -341437350 + -(-19468).toChar().code, -341437350 + -(-17945).toChar().code, 9032657722700L.toInt()
                    ) + moduleName + decodeString(
                        -341437350 + -(-19469).toChar().code, -341437350 + -(-8616).toChar().code, 9032657722700L.toInt()
                    )
                )

            // For a COMMON module the backend entry wins, so its name and extension list come from
            // the backend. The !! holds because every visited name came from one of the two maps.
            val module = backendModuleMap[moduleName] ?: frontendModuleMap[moduleName]!!

            // An extension stays allowed only if its whereItRuns admits the module's computed
            // type. For example, in a COMMON module an extension whose allowedTypes lacks COMMON
            // is copied with false.
            val extensions = module.extensions.map { extensionInfo ->
                RdLanguageSplitHelper.Companion.ExtensionInfo(
                    extensionInfo.epName,
                    extensionInfo.whereItRuns,
                    extensionInfo.whereItRuns.allowedTypes.contains(type),
                    extensionInfo.severity,
                    extensionInfo.implementationList
                )
            }
            modules.add(RdLanguageSplitHelper.Companion.ModuleInfo(module.moduleName, type, extensions))
        }

        // Same merge by epName as for modules, with the backend copy taking precedence when both
        // sides list an extension point.
        val missingMandatoryExts = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
        val backendMissingMandatoryExts = backendInfo.missingMandatoryExtensions.associateBy { it.epName }
        val frontendMissingMandatoryExts = frontendInfo.missingMandatoryExtensions.associateBy { it.epName }

        backendMissingMandatoryExts.keys.plus(frontendMissingMandatoryExts.keys).forEach { epName ->
            val extension = backendMissingMandatoryExts[epName] ?: frontendMissingMandatoryExts[epName]!!
            // A non-COMMON missing extension is always kept. A COMMON one is kept only when both
            // sides report it missing, so a gap on just one side is dropped.
            if (extension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON || (backendMissingMandatoryExts.containsKey(
                    epName
                ) && frontendMissingMandatoryExts.containsKey(epName)
                )
            ) {
                missingMandatoryExts.add(extension)
            }
        }
        // The result pairs the merged module list with the filtered missing-mandatory list.
        return RdLanguageSplitHelper.Companion.ModulesInfo(
            modules,
            missingMandatoryExts
        )
    }
}
