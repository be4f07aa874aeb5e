/*
 * Serves a command-line request to show a dialog on the host. invoke passes the requested name to
 * openDialog, which opens the settings dialog or the plugin manager or hands an action id to the
 * starter. An unmatched or absent name shows an error and returns exit code 1 with the same text.
 * Every dialog name, action id and message key comes from a string table in the companion: the
 * init block fills encodedStrings once when the class is loaded, and decodeString turns one entry
 * into text on first use and caches it.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

/**
 * Opens the dialog requested from the external command line.
 * A missing or unknown dialog name shows an error and yields a failed result.
 */
internal class ShowDialogCommand(
  private val requestedDialog: String?,
  private val starter: ShowDialogStarter
) {
  suspend operator fun invoke(): CliResult {
    // Runs before the name is looked at, whatever dialog is asked for.
    UnattendedHostRemoteControlHandler.portDataCache()
    // success is null when no dialog name was given, so the check below treats that case like an
    // unknown name.
    val success = requestedDialog?.let { openDialog(it) }
    return if (success == true) {
      CliResult.OK
    } else {
      // The message is formatted with the requested name, or with a table string when no name was
      // given.
      val message = CodeWithMeUnattendedHostBundle.message(
              decodeString(985122120 + 8531, 985122120 + 11877, STRING_KEY.toInt()),
              requestedDialog ?: decodeString(985122120 + 8530, 985122120 - 1476, STRING_KEY.toInt())
            )
      Messages.showErrorDialog(
        message,
        CommonBundle.message(decodeString(985122120 + 8529, 985122120 - 12515, STRING_KEY.toInt()))
      )
      // The same text goes back to the caller along with exit code 1.
      CliResult(1, message)
    }
  }

  /**
   * Returns true as soon as a matching branch has run its dialog or action. The names are compared
   * with decoded table strings, so each branch's text depends on the slot its decodeString call
   * selects.
   */
  private suspend fun openDialog(dialog: String): Boolean {
    when (dialog) {
      decodeString(985122120 + 8527, -985122120 - 5460, STRING_KEY.toInt()) -> {
        showSettings()
        return true
      }
      decodeString(985122120 + 8526, -985122120 - 14996, STRING_KEY.toInt()) -> {
        showPluginManager()
        return true
      }
      decodeString(985122120 + 8525, -985122120 - 13652, STRING_KEY.toInt()) -> {
        // This branch and the two after it do not open anything here; they pass an action id to
        // the starter.
        starter.invokeAction(decodeString(985122120 + 8534, -985122120 - 13522, STRING_KEY.toInt()))
        return true
      }
      decodeString(985122120 + 8524, -985122120 - 1754, STRING_KEY.toInt()) -> {
        starter.invokeAction(decodeString(985122120 + 8533, -985122120 - 14739, STRING_KEY.toInt()))
        return true
      }
      decodeString(985122120 + 8523, 985122120 + 3627, STRING_KEY.toInt()) -> {
        starter.invokeAction(decodeString(985122120 + 8532, 985122120 - 12006, STRING_KEY.toInt()))
        return true
      }
      else -> {
        // An unknown name opens nothing and makes invoke report failure.
        return false
      }
    }
  }

  /**
   * Fetches the project manager through ComponentManagerEx.getServiceAsync, so the call suspends
   * instead of blocking.
   */
  private suspend fun getProjectManager(): ProjectManager {
    val application = application as ComponentManagerEx
    return application.getServiceAsync(
      ProjectManager::class.java
    )
  }

  /**
   * Shown against the default project. disposeUIResources runs in finally, so the configurable's
   * UI is released even if the dialog throws.
   */
  private suspend fun showPluginManager() {
    val project = getProjectManager().getDefaultProject()
    val configurable = PluginManagerConfigurable()
    try {
      ShowSettingsUtil.getInstance().editConfigurable(
        project,
        configurable
      )
    } finally {
      configurable.disposeUIResources()
    }
  }

  private suspend fun showSettings() {
    val project = getProjectManager().getDefaultProject()
    // Shows every configurable group that getConfigurableGroups returns for the default project.
    ShowSettingsUtil.getInstance().showSettingsDialog(
      project,
      *ShowSettingsUtilImpl.getConfigurableGroups(project, true)
    )
  }

  companion object {
    /**
     * Passed as magicB to every decodeString call; toInt keeps only its low 32 bits.
     */
    private const val STRING_KEY = 6793653143693L

    /**
     * Once init has finished, encodedStrings holds the 17 table entries and decodedStrings caches
     * their decoded text at the same indexes.
     */
    private var encodedStrings: Array<String?> = emptyArray()
    private var decodedStrings: Array<String?> = emptyArray()

    /**
     * Reads the table as a run of entries, each preceded by a char that gives its length. Every
     * char of an entry is XORed with highBit combined with one of seven offsets chosen by its
     * position modulo 7.
     */
    init {
      val result: Array<String?> = arrayOfNulls<String>(17)
      var index = 0
      var part = ""
      var totalOffset = -1
      var stringLength = 8
      var phase = -1
      var highBit = 68
      decode@ while (true) {
        // each entry is preceded by its length, except the first one of a part
        totalOffset++
        val decoded = part.substring(totalOffset, totalOffset + stringLength)
        val encodedArr = decoded.toCharArray()
        for (j in encodedArr.indices) {
          val offset = when (j % 7) {
            0 -> 27
            1 -> 47
            2 -> 45
            3 -> 50
            4 -> 121
            5 -> 24
            else -> 32
          }
          // The key depends only on highBit and the char's position in its entry, so equal
          // positions in two entries of the same part share a key.
          encodedArr[j] = (encodedArr[j].code xor (highBit xor offset)).toChar()
        }
        val resultPart = String(encodedArr).intern()
        // Phase -1 reads the first part. When that part runs out, the reader switches to the
        // second part in phase 0, whose first entry is two chars long.
        when (phase) {
          0 -> {
            result[index++] = resultPart
            totalOffset += stringLength
            // Reaching the end of the second part publishes the table and a fresh cache of the
            // same size, then ends the loop.
            if (totalOffset >= part.length) {
              encodedStrings = result
              decodedStrings = arrayOfNulls<String>(17)
              break@decode
            }
            // The char that follows an entry gives the next entry's length.
            stringLength = part[totalOffset].code
          }
          else -> {
            result[index++] = resultPart
            totalOffset += stringLength
            if (totalOffset < part.length) {
              stringLength = part[totalOffset].code
              // continue skips the highBit update below, so the whole first part is read with
              // highBit at its starting value.
              continue@decode
            }
            part = ""
            totalOffset = -1
            stringLength = 2
            phase = 0
          }
        }
        // Reached only after the switch to the second part and after each of its entries, so the
        // second part is read with this highBit.
        highBit = 118
      }
    }

    /**
     * Maps the id to a table slot, decodes that entry on its first request and caches it, so later
     * calls for the same slot return the same interned string. Every call site passes STRING_KEY
     * as magicB.
     */
    private fun decodeString(id: Int, magicA: Int, magicB: Int): String {
      // The infix operators apply left to right: id XOR magicB XOR the constant, then the low 16
      // bits. The result must fall in 0..16, or the array access throws.
      val slot = id xor magicB xor 0xffffae1a.toInt() and 65535
      if (decodedStrings[slot] == null) {
        val arr = encodedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first char picks a mask from this 256-way table; 255, the
        // only value not listed, takes the else branch.
        val mask = when (arr[0].code and 255) {
          0 -> 9
          1 -> 15
          2 -> 183
          3 -> 231
          4 -> 236
          5 -> 121
          6 -> 205
          7 -> 208
          8 -> 222
          9 -> 154
          10 -> 32
          11 -> 186
          12 -> 194
          13 -> 209
          14 -> 197
          15 -> 116
          16 -> 2
          17 -> 54
          18 -> 8
          19 -> 24
          20 -> 99
          21 -> 90
          22 -> 203
          23 -> 159
          24 -> 119
          25 -> 201
          26 -> 157
          27 -> 125
          28 -> 19
          29 -> 41
          30 -> 85
          31 -> 176
          32 -> 135
          33 -> 61
          34 -> 10
          35 -> 11
          36 -> 56
          37 -> 239
          38 -> 137
          39 -> 44
          40 -> 148
          41 -> 42
          42 -> 4
          43 -> 134
          44 -> 51
          45 -> 220
          46 -> 89
          47 -> 124
          48 -> 93
          49 -> 167
          50 -> 83
          51 -> 27
          52 -> 97
          53 -> 81
          54 -> 253
          55 -> 88
          56 -> 28
          57 -> 65
          58 -> 20
          59 -> 191
          60 -> 215
          61 -> 175
          62 -> 250
          63 -> 75
          64 -> 76
          65 -> 57
          66 -> 111
          67 -> 60
          68 -> 113
          69 -> 187
          70 -> 91
          71 -> 95
          72 -> 12
          73 -> 227
          74 -> 145
          75 -> 196
          76 -> 255
          77 -> 142
          78 -> 164
          79 -> 139
          80 -> 199
          81 -> 16
          82 -> 234
          83 -> 193
          84 -> 210
          85 -> 195
          86 -> 98
          87 -> 70
          88 -> 129
          89 -> 251
          90 -> 189
          91 -> 100
          92 -> 47
          93 -> 74
          94 -> 141
          95 -> 0
          96 -> 224
          97 -> 136
          98 -> 247
          99 -> 1
          100 -> 31
          101 -> 84
          102 -> 53
          103 -> 252
          104 -> 232
          105 -> 230
          106 -> 6
          107 -> 172
          108 -> 237
          109 -> 48
          110 -> 248
          111 -> 82
          112 -> 131
          113 -> 30
          114 -> 211
          115 -> 64
          116 -> 86
          117 -> 228
          118 -> 78
          119 -> 240
          120 -> 13
          121 -> 190
          122 -> 174
          123 -> 126
          124 -> 122
          125 -> 152
          126 -> 140
          127 -> 36
          128 -> 102
          129 -> 72
          130 -> 198
          131 -> 107
          132 -> 217
          133 -> 153
          134 -> 181
          135 -> 22
          136 -> 35
          137 -> 17
          138 -> 127
          139 -> 204
          140 -> 29
          141 -> 50
          142 -> 235
          143 -> 138
          144 -> 241
          145 -> 96
          146 -> 238
          147 -> 69
          148 -> 233
          149 -> 166
          150 -> 118
          151 -> 71
          152 -> 244
          153 -> 103
          154 -> 114
          155 -> 21
          156 -> 225
          157 -> 150
          158 -> 38
          159 -> 94
          160 -> 207
          161 -> 128
          162 -> 202
          163 -> 106
          164 -> 254
          165 -> 49
          166 -> 149
          167 -> 104
          168 -> 7
          169 -> 133
          170 -> 192
          171 -> 73
          172 -> 158
          173 -> 112
          174 -> 63
          175 -> 161
          176 -> 79
          177 -> 144
          178 -> 132
          179 -> 109
          180 -> 178
          181 -> 3
          182 -> 151
          183 -> 168
          184 -> 169
          185 -> 62
          186 -> 173
          187 -> 55
          188 -> 59
          189 -> 170
          190 -> 34
          191 -> 43
          192 -> 245
          193 -> 185
          194 -> 67
          195 -> 214
          196 -> 110
          197 -> 58
          198 -> 212
          199 -> 14
          200 -> 120
          201 -> 179
          202 -> 80
          203 -> 223
          204 -> 177
          205 -> 221
          206 -> 105
          207 -> 163
          208 -> 123
          209 -> 68
          210 -> 249
          211 -> 143
          212 -> 92
          213 -> 206
          214 -> 5
          215 -> 66
          216 -> 165
          217 -> 242
          218 -> 130
          219 -> 23
          220 -> 87
          221 -> 52
          222 -> 108
          223 -> 146
          224 -> 155
          225 -> 219
          226 -> 33
          227 -> 182
          228 -> 117
          229 -> 218
          230 -> 147
          231 -> 188
          232 -> 18
          233 -> 39
          234 -> 25
          235 -> 115
          236 -> 229
          237 -> 246
          238 -> 46
          239 -> 45
          240 -> 101
          241 -> 180
          242 -> 162
          243 -> 216
          244 -> 171
          245 -> 40
          246 -> 156
          247 -> 243
          248 -> 226
          249 -> 160
          250 -> 26
          251 -> 184
          252 -> 37
          253 -> 213
          254 -> 200
          else -> 77
        }
        // magicA XOR magicB gives two key bytes: bits 0 to 7 seed the even positions and bits 8 to
        // 15 the odd ones. Each is lowered by mask and wrapped back into 0..255; a low byte of 10
        // with a mask of 20 gives 10 - 20 + 256 = 246.
        val x = magicA xor magicB
        var evenKey = (x and 255) - mask
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((x and 0xFFFF) ushr 8) - mask
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions run separate key streams. After a char is XORed, its stream's key
        // is rotated right by three bits within a byte and XORed with the char just produced, so
        // every key depends on the text decoded before it.
        for (i in arr.indices) {
          if (i % 2 == 0) {
            arr[i] = (arr[i].code xor evenKey).toChar()
            evenKey = evenKey ushr 3 or (evenKey shl 5) xor arr[i].code and 255
          } else {
            arr[i] = (arr[i].code xor oddKey).toChar()
            oddKey = oddKey ushr 3 or (oddKey shl 5) xor arr[i].code and 255
          }
        }
        // Interned, so equal table strings share one instance, and the cache means each slot is
        // decoded at most once.
        decodedStrings[slot] = String(arr).intern()
      }
      // Each call returns the cached text, including the call that filled the cache.
      return decodedStrings[slot]!!
    }
  }
}
