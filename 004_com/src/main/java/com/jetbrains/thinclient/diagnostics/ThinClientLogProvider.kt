/*
 * Collects the client's log folders for a log upload and splits them into the sessions that belong
 * to the current host connection and all the others. It first finds the logs root. If the current
 * log folder's name matches the session-folder pattern, the root is that folder's parent. It then
 * asks the host for its fingerprints with a timeout and compares them with the fingerprints saved
 * in each session folder. Text constants such as the folder pattern, entry names and the error
 * message come from a companion table that is built once at class load and decoded on first use.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getCodeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.ProjectSessions
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

class ThinClientLogProvider : LogProvider {
  /**
   * Returns two entries (matching sessions, then the rest). It returns a single entry holding the
   * whole logs root if that root cannot be listed, and an empty list if anything inside the try
   * throws.
   */
  override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
    val logDirRegex = Regex(run { decodeString((610392990 + 12783), (610392990 + 34841), -610435043) })
    val clientLogsDirectory = PathManager.getLogDir()
    // Despite its name, clientPID holds a path: the current log folder, kept only when its name
    // matches the session pattern. It later picks out this client's own folder when host
    // fingerprints are unavailable.
    val clientPID = if (clientLogsDirectory.name.matches(logDirRegex)) clientLogsDirectory else null
    // When the client logs into a per-session subfolder, scanning its parent makes the sibling
    // session folders visible too. Otherwise the log folder itself is scanned.
    val logsDirectory = if (clientPID != null) clientLogsDirectory.parent else clientLogsDirectory

    try {
      // With no project, or when the host call takes longer than GET_FINGERPRINTS_TIMEOUT seconds,
      // withTimeoutOrNull yields null. Both cases then follow the same no-host-data path.
      val diagnosticsModel = project?.let {
        runBlockingCancellable {
          withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
            getCodeWithMeDiagnosticsModel(ProjectSessions.findProjectSessionId(project)).getFingerprints.startSuspending(Unit)
          }
        }
      }
      // Null here means host data could not be obtained. That is different from an empty list,
      // because only null enables the own-folder fallback below.
      val hostFingerprints = diagnosticsModel?.fingerprints

      val relevantSubDirectories = mutableListOf<Path>()
      val otherSubDirectories = mutableListOf<Path>()
      // listFiles returns null when the path is not a readable folder, which leads to the single
      // whole-root entry after the loop. Plain files and folders whose names do not match the
      // pattern are skipped.
      logsDirectory.toFile().listFiles()?.forEach {
        if (!it.isDirectory) return@forEach
        if (!it.name.matches(logDirRegex)) return@forEach

        // A session folder without a sessions file yields an empty list, so it can only become
        // relevant through the own-folder fallback.
        val clientFingerprints = it.resolve(FingerprintJsonManager.SESSIONS_JSON)
          .let { sessionsFile ->
            if (sessionsFile.exists()) {
              FingerprintJsonManager().getFingerprints(sessionsFile.toPath(), false)
            }
            else emptyList()
          }

        // For example, with host fingerprints ["a","b"], a folder whose sessions file lists "b" is
        // relevant. With null host data, only the folder named like clientPID is relevant. With an
        // empty host list, every folder goes to the other group.
        if (hasMatchingFp(clientFingerprints, hostFingerprints)
            || (hostFingerprints == null && it.name == clientPID?.name)) {
          relevantSubDirectories.add(it.toPath())
        }
        else {
          otherSubDirectories.add(it.toPath())
        }
      } ?: return listOf(LogProvider.LogsEntry("", listOf(logsDirectory)))

      // The relevant folders come first and the unmatched ones second. The labels of both entries
      // come from the string table.
      return listOf(LogProvider.LogsEntry(run { decodeString((610392990 + 12785), (-610392990 - 10290), -610435043) }, relevantSubDirectories), LogProvider.LogsEntry(run { decodeString((610392990 + 12784), (-610392990 - 13030), -610435043) }, otherSubDirectories))
    }
    catch (e: Exception) {
      // Any failure from the host call, the file reads or the JSON parsing is logged here. The
      // method then falls through to the empty result.
      LOG.error(run { decodeString((610392990 + 12779), (610392990 + 10108), -610435043) }, e)
    }

    return listOf()
  }

  /**
   * Returns false when the host list is null or empty, or when the client list is null. Otherwise
   * it returns true if any client fingerprint string appears in the host list.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    if (hostFingerprints.isNullOrEmpty()) {
      return false
    }
    return clientFingerprints?.any { hostFingerprints.contains(it.fingerprint) } == true
  }

  companion object {
    /**
     * Measured in seconds; it is converted with .seconds where the host call is made.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10
    private val LOG = Logger.getInstance(ThinClientLogProvider::class.java)

    /**
     * Holds the encoded text of each slot. It is assigned once by init and indexed by the slot
     * that decodeString computes.
     */
    private val encodedStrings: Array<String?>
    /**
     * Decoded results per slot, with the same five slots as encodedStrings. A null entry means
     * that slot has not been decoded yet.
     */
    private val decodedCache = arrayOfNulls<String>(5)

    // Unpacks the length-prefixed chunks of both packed tables, each with its own key
    init {
      // The total number of chunks across both tables must not exceed five, or count runs past the
      // end of this array.
      val decoded = arrayOfNulls<String>(5)
      var count = 0
      var packed = """"""
      var length = packed.length
      var chunkLength = 53
      var pos = -1
      var key = 43
      var secondTable = false
      while (true) {
        // The increment at the loop top steps over the length character that follows each chunk.
        // It takes pos from -1 to 0 for the first chunk. With a length of 53, the chunk is 0..53,
        // pos becomes 53, and the character at 53 gives the next length.
        pos++
        val chunk = packed.substring(pos, pos + chunkLength)
        decoded[count++] = decryptChunk(chunk, key).intern()
        pos += chunkLength
        if (pos < length) {
          chunkLength = packed[pos].code
          continue
        }
        // Once the first table is used up, the loop restarts on the second table with its own
        // starting length and key. After the second table it stops.
        if (!secondTable) {
          secondTable = true
          packed = """"""
          length = packed.length
          chunkLength = 5
          pos = -1
          key = 94
          continue
        }
        break
      }
      encodedStrings = decoded
    }

    /**
     * XORs each character with key combined with a value that repeats every seven positions. For
     * example, position 8 uses key xor 76, since 8 % 7 is 1. Because XOR undoes itself, running
     * this twice returns the input.
     */
    private fun decryptChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (k in chars.indices) {
        chars[k] = (chars[k].code xor (key xor when (k % 7) {
          0 -> 8
          1 -> 76
          2 -> 124
          3 -> 70
          4 -> 71
          5 -> 112
          else -> 78
        })).toChar()
      }
      return String(chars)
    }

        // Decodes an entry of the string table on first use and caches it
        @Suppress("NAME_SHADOWING")
        private fun decodeString(selector: Int, keyBits: Int, mask: Int): String {
          var selector = selector
          run {
            // Turns the selector into a slot number using the mask and a constant, keeping the low
            // 16 bits. Each call site's numbers must land on a slot from 0 to 4.
            var slot = (selector xor mask xor 0xffff8d90.toInt())
            slot = (slot and 65535)
            selector = slot
          }
          // Decoding runs only on the first request for a slot. Later calls return the cached
          // string.
          if (decodedCache[selector] == null) {
            val chars = encodedStrings[selector]!!.toCharArray()
            run {
              // The starting offset is looked up from the low byte of the first encoded character.
              val offset = (when (chars[0].code and 255) {
              0 -> 210
              1 -> 49
              2 -> 147
              3 -> 176
              4 -> 207
              5 -> 8
              6 -> 31
              7 -> 185
              8 -> 169
              9 -> 142
              10 -> 192
              11 -> 61
              12 -> 83
              13 -> 223
              14 -> 117
              15 -> 251
              16 -> 124
              17 -> 106
              18 -> 92
              19 -> 17
              20 -> 45
              21 -> 50
              22 -> 188
              23 -> 196
              24 -> 151
              25 -> 140
              26 -> 99
              27 -> 189
              28 -> 122
              29 -> 150
              30 -> 114
              31 -> 241
              32 -> 239
              33 -> 249
              34 -> 222
              35 -> 67
              36 -> 43
              37 -> 85
              38 -> 226
              39 -> 152
              40 -> 41
              41 -> 69
              42 -> 4
              43 -> 244
              44 -> 165
              45 -> 2
              46 -> 60
              47 -> 110
              48 -> 93
              49 -> 75
              50 -> 54
              51 -> 36
              52 -> 155
              53 -> 159
              54 -> 78
              55 -> 204
              56 -> 170
              57 -> 180
              58 -> 237
              59 -> 32
              60 -> 59
              61 -> 219
              62 -> 175
              63 -> 252
              64 -> 137
              65 -> 250
              66 -> 164
              67 -> 116
              68 -> 47
              69 -> 238
              70 -> 144
              71 -> 162
              72 -> 58
              73 -> 126
              74 -> 90
              75 -> 240
              76 -> 97
              77 -> 0
              78 -> 1
              79 -> 11
              80 -> 166
              81 -> 167
              82 -> 3
              83 -> 133
              84 -> 33
              85 -> 246
              86 -> 38
              87 -> 234
              88 -> 247
              89 -> 181
              90 -> 48
              91 -> 63
              92 -> 121
              93 -> 89
              94 -> 228
              95 -> 9
              96 -> 103
              97 -> 212
              98 -> 102
              99 -> 77
              100 -> 216
              101 -> 23
              102 -> 91
              103 -> 70
              104 -> 94
              105 -> 18
              106 -> 95
              107 -> 230
              108 -> 64
              109 -> 119
              110 -> 120
              111 -> 190
              112 -> 215
              113 -> 203
              114 -> 186
              115 -> 214
              116 -> 153
              117 -> 231
              118 -> 220
              119 -> 178
              120 -> 182
              121 -> 104
              122 -> 15
              123 -> 218
              124 -> 40
              125 -> 173
              126 -> 57
              127 -> 12
              128 -> 138
              129 -> 163
              130 -> 10
              131 -> 143
              132 -> 115
              133 -> 71
              134 -> 25
              135 -> 35
              136 -> 179
              137 -> 200
              138 -> 62
              139 -> 135
              140 -> 208
              141 -> 194
              142 -> 16
              143 -> 37
              144 -> 6
              145 -> 184
              146 -> 206
              147 -> 26
              148 -> 13
              149 -> 42
              150 -> 107
              151 -> 111
              152 -> 34
              153 -> 68
              154 -> 55
              155 -> 51
              156 -> 19
              157 -> 158
              158 -> 127
              159 -> 229
              160 -> 217
              161 -> 109
              162 -> 243
              163 -> 171
              164 -> 148
              165 -> 253
              166 -> 112
              167 -> 227
              168 -> 255
              169 -> 56
              170 -> 156
              171 -> 154
              172 -> 81
              173 -> 187
              174 -> 205
              175 -> 21
              176 -> 195
              177 -> 132
              178 -> 177
              179 -> 46
              180 -> 22
              181 -> 139
              182 -> 65
              183 -> 118
              184 -> 146
              185 -> 74
              186 -> 197
              187 -> 53
              188 -> 193
              189 -> 87
              190 -> 235
              191 -> 79
              192 -> 7
              193 -> 29
              194 -> 134
              195 -> 129
              196 -> 101
              197 -> 39
              198 -> 236
              199 -> 225
              200 -> 5
              201 -> 96
              202 -> 128
              203 -> 145
              204 -> 27
              205 -> 248
              206 -> 199
              207 -> 221
              208 -> 86
              209 -> 131
              210 -> 198
              211 -> 82
              212 -> 174
              213 -> 201
              214 -> 233
              215 -> 20
              216 -> 24
              217 -> 130
              218 -> 100
              219 -> 72
              220 -> 66
              221 -> 14
              222 -> 113
              223 -> 98
              224 -> 211
              225 -> 160
              226 -> 172
              227 -> 149
              228 -> 168
              229 -> 224
              230 -> 209
              231 -> 88
              232 -> 141
              233 -> 232
              234 -> 125
              235 -> 213
              236 -> 105
              237 -> 80
              238 -> 183
              239 -> 202
              240 -> 136
              241 -> 30
              242 -> 245
              243 -> 73
              244 -> 123
              245 -> 52
              246 -> 44
              247 -> 254
              248 -> 161
              249 -> 157
              250 -> 76
              251 -> 191
              252 -> 242
              253 -> 108
              254 -> 84
              else -> 28
            })
              // Two starting keys come from the low byte and the second byte of keyBits xor mask,
              // each reduced by the offset and wrapped into 0..255. For example, a byte of 10 with
              // an offset of 30 gives -20, which becomes 236.
              val keyMix = (keyBits xor mask)
              var evenKey = (keyMix and 255) - offset
              if (evenKey < 0) evenKey += 256
              var oddKey = (((keyMix and 65535) ushr 8) - offset)
              if (oddKey < 0) oddKey += 256
              // Even and odd positions use separate rolling keys. After each character, its key
              // becomes the decoded character xor the old key rotated left by five bits within a
              // byte. Each output therefore depends on all earlier outputs of the same parity, so
              // decoding must run front to back.
              for (pos in chars.indices) {
                val ch = chars[pos]
                if (pos % 2 == 0) {
                  chars[pos] = (ch.code xor evenKey).toChar()
                  evenKey = (chars[pos].code xor ((evenKey shl 5) or (evenKey ushr 3))) and 255
                } else {
                  chars[pos] = (ch.code xor oddKey).toChar()
                  oddKey = (chars[pos].code xor ((oddKey shl 5) or (oddKey ushr 3))) and 255
                }
              }
              decodedCache[selector] = String(chars).intern()
            }
          }
          // Safe to assert non-null because the branch above fills this slot whenever it was
          // empty.
          return decodedCache[selector]!!
        }
  }
}
