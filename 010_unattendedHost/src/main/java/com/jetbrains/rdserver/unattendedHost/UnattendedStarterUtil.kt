/*
 * Prepares and launches an IDE host in unattended remote mode. premain runs first: it settles the
 * new UI value from a reflectively read setting and a file in the config directory, records in
 * needsToStoreNewUiInStart whether that value must be stored, and turns unattended mode on. start
 * later reads that flag, applies initial settings, stores the UI choice on the EDT when needed,
 * parses the command line, passes restart arguments to Restarter and starts the mode inside a
 * tracing span. Log texts, option names and call arguments all come from decodeString, which
 * decodes and caches entries of a table that the init block builds.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rdserver.ports.FixedPortSpec
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.util.concurrent.CancellationException
import kotlin.io.path.exists

object UnattendedStarterUtil {
  /**
   * Written by premain and read by start to decide whether the UI choice is stored on the EDT;
   * start must run after premain, or it sees false.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    val decodeKey = 14394436022723L
    // Whether this is null selects between two distinct paths in every method of this object.
    val sessionCache = UnattendedHostRemoteControlHandler.portDataCache()
    // the saved value is read through a reflectively resolved call
    val savedValueArgs = ReflectiveCalls.packArgs(decodeString(2000652480 - 55229, 2000652480 - 43169, decodeKey.toInt()))
    val savedValueMethod = ReflectiveCalls.findMethod(-926030226918259876L, decodeKey)
    val savedValue = try {
      // The String? cast lets a null result pass through to toBooleanWithNumerics below.
      savedValueMethod.invoke(null, *savedValueArgs) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so callers see the exception the target method itself
      // threw; the same pattern repeats for every reflective call here.
      throw e.targetException
    }
    val isModeSaved = UnattendedModeManagerImpl.toBooleanWithNumerics(savedValue)
    // With a cache and a parsed saved value, that value wins and is logged.
    val isOldSettingsUsed: Boolean? = if (sessionCache != null && isModeSaved != null) {
      logger.info(decodeString(2000652480 - 55230, 2000652480 - 48342, decodeKey.toInt()) + isModeSaved +
                  decodeString(2000652480 - 55231, -2000521410 - 64382, decodeKey.toInt()))
      isModeSaved
    } else {
      // A Boolean telling whether a fixed file exists under the config directory.
      val portFilePath = PathManager.getConfigDir().resolve(decodeString(2000652480 - 55232, 2000652480 - 56073, decodeKey.toInt())).exists()
      // Without a cache, the file alone decides: present gives true, absent gives false.
      if (sessionCache == null) {
        portFilePath
      } else if (!portFilePath) {
        // Cache present but file missing: the value is forced to true.
        logger.info(decodeString(2000652480 - 55226, 2000521410 + 63801, decodeKey.toInt()))
        true
      } else {
        // Reached only with a cache and a null isModeSaved, since the first branch took the
        // non-null case, so the result is null and no override follows.
        isModeSaved
      }
    }
    if (sessionCache != null) {
      // An override happens only when the decided value differs from the current state; e.g.
      // decided true while isNewUI() is false overrides to true for this session and marks it for
      // storing.
      if (isOldSettingsUsed != null && isOldSettingsUsed != ExperimentalUI.isNewUI()) {
        NewUiValue.overrideNewUiForOneRemDevSession(isOldSettingsUsed)
        needsToStoreNewUiInStart = true
      }
    } else {
      // Without a cache nothing is overridden; the flag is set when the decided value already
      // matches the current state, e.g. file present (true) with the new UI on (true) gives true.
      needsToStoreNewUiInStart = isOldSettingsUsed == ExperimentalUI.isNewUI()
    }
    // Set last, after the UI decision is made.
    UnattendedModeManagerImpl.getInstance().isUnattendedMode = true
  }

  /**
   * Applies the initial settings through reflectively resolved calls.
   */
  private fun setupInitialConfiguration() {
    val decodeKey = 38705701727267L
    val sessionCache = UnattendedHostRemoteControlHandler.portDataCache()
    // Logged before the cache check, so it appears on both paths.
    logger.info(decodeString(-543547290 + 19583, 543547290 - 14856, decodeKey.toInt()))
    if (sessionCache == null) {
      return
    }
    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      val trustArgs = ReflectiveCalls.packArgs(decodeString(-543547290 + 19582, -543547290 + 24018, decodeKey.toInt()),
                                               decodeString(-543547290 + 19589, -543547290 + 6288, decodeKey.toInt()))
      // All three invocations resolve the same method id with the same key and differ only in
      // their two decoded arguments; the trust pair, when enabled, runs before the two fixed
      // pairs.
      val trustMethod = ReflectiveCalls.findMethod(2983550260498562712L, decodeKey)
      try {
        trustMethod.invoke(null, *trustArgs)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArgs = ReflectiveCalls.packArgs(decodeString(-543547290 + 19588, -543547290 - 7682, decodeKey.toInt()),
                                             decodeString(-543547290 + 19587, 543547290 - 2988, decodeKey.toInt()))
    val firstMethod = ReflectiveCalls.findMethod(2983550260498562712L, decodeKey)
    try {
      firstMethod.invoke(null, *firstArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArgs = ReflectiveCalls.packArgs(decodeString(-543547290 + 19586, -543547290 + 11534, decodeKey.toInt()),
                                              decodeString(-543547290 + 19593, 543547290 + 3474, decodeKey.toInt()))
    val secondMethod = ReflectiveCalls.findMethod(2983550260498562712L, decodeKey)
    try {
      secondMethod.invoke(null, *secondArgs)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Returns the arguments of [args] that are left after parsing the remote mode options.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    val remDevOptions = buildCommonRemoteModeCliOptions()
    // With stopAtNonOption true, the first unrecognised token stops option parsing, and it and
    // every later token end up in args instead of raising an error.
    val parsedCommand = parser.parse(remDevOptions, args.toTypedArray(), true)
    return parsedCommand.args
  }

  /**
   * Parses [args] and starts the host in unattended mode.
   *
   * [overrideOptionSet] is optional, but if it is provided, it replaces the options of [buildCommonRemoteModeCliOptions].
   */
  internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
    val decodeKey = 138828312165996L
    val sessionCache = UnattendedHostRemoteControlHandler.portDataCache()
    val isHeadless = application.isHeadlessEnvironment
    // With a cache, the EDT step follows the flag set by premain; without one, it runs only in a
    // headless environment.
    val switchToEdt = if (sessionCache != null) {
      if (isHeadless) {
        // Activated only for a headless run with a cache, and before the settings are applied.
        IconManager.activate(null)
      }
      setupInitialConfiguration()
      CustomInstallPathHelper.checkPath()
      needsToStoreNewUiInStart
    } else {
      isHeadless
    }

    if (switchToEdt) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        // stores the current new UI choice on the EDT
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
      // Without a cache the EDT step is the last action; a non-headless run without a cache skips
      // the EDT step and continues to parsing.
      if (sessionCache == null) {
        return
      }
    }

    val primaryRemdevArgs = args

    // The override set is used only when both a cache and overrideOptionSet exist; stopAtNonOption
    // is true only when no override set was passed, so with an override set an unknown option
    // makes parse throw a ParseException.
    val cmd = DefaultParser().parse((if (sessionCache != null) overrideOptionSet else null) ?: buildCommonRemoteModeCliOptions(),
                                    primaryRemdevArgs.toTypedArray(), overrideOptionSet == null)
    // Port
    val portSpec = (if (sessionCache != null) cmd.getOptionValue('p') else null)?.let { FixedPortSpec(it.toInt()) } ?: defaultPort
    // Host local address
    val hostLocalAddress =
      (if (sessionCache != null) cmd.getOptionValue('l') else null)?.let { InetAddress.getByName(it) }

    // Starts with one fixed entry; each option found below is appended as a decoded flag followed
    // by its value.
    val javaProcessOptions = mutableListOf<String>(decodeString(2084275140 - 1288, -2084275140 + 23621, decodeKey.toInt()))
    if (sessionCache != null) {
      cmd.getOptionValue('l')?.also {
        javaProcessOptions.addAll(listOf(decodeString(2084275140 - 1287, 2084275140 - 13012, decodeKey.toInt()), it))
      }
    }
    // Unlike the reads above, this one is not conditioned on the cache.
    cmd.getOptionValue('p')?.also {
      javaProcessOptions.addAll(listOf(decodeString(2084275140 - 1286, -2084275140 + 14730, decodeKey.toInt()), it))
    }

    // Called before the mode is started, so the list is in place even if the steps below fail.
    Restarter.setMainAppArgs(javaProcessOptions)

    // Tracer and spans
    val span = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(2084275140 - 1285, -2084275140 + 22580, decodeKey.toInt())).startSpan()
    try {
      span.makeCurrent().use {
        // Runs while the span is current, so spans created inside nest under it.
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(hostLocalAddress, portSpec)

        // The !! throws NullPointerException when no link exists after init, which the handler
        // below marks as a span error.
        val remdevUrl = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        val message = decodeString(2084275140 - 1290, 2084275140 - 20149, decodeKey.toInt()) + remdevUrl
        // Printed to standard output as well as logged.
        println(message)
        logger.info(decodeString(2084275140 - 1289, 2084275140 - 30737, decodeKey.toInt()) + remdevUrl)
      }
    }
    catch (e: CancellationException) {
      // Rethrown without marking the span; kotlinx coroutine cancellation uses this same exception
      // type on the JVM, so a cancelled start is not reported as an error.
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // The span is ended on every path, including cancellation.
      span.end()
    }
  }

  /**
   * Builds the two options that stripRemoteDevArguments and start share by default; both have an
   * empty short name, so they match only by their long names, and each takes one argument.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val decodeKey = 38845269062594L
    val options = Options()
    options.addOption(
      Option.builder("")
        .longOpt(decodeString(1584898440 - 44653, 1584898440 - 55308, decodeKey.toInt()))
        .desc(decodeString(1584898440 - 44656, -1584767370 - 61772, decodeKey.toInt()))
        .hasArg()
        .argName(decodeString(1584898440 - 44655, 1584898440 - 61672, decodeKey.toInt()))
        .build()
    )
    options.addOption(
      Option.builder("")
        .longOpt(decodeString(1584898440 - 44650, 1584898440 - 57336, decodeKey.toInt()))
        .desc(decodeString(1584898440 - 44649, -1584898440 + 52626, decodeKey.toInt()))
        .hasArg()
        .argName(decodeString(1584898440 - 44652, 1584767370 + 58721, decodeKey.toInt()))
        .build()
    )
    return options
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)
  /**
   * Filled once by init with up to 32 entries; decodeString only reads it.
   */
  private val encodedStrings: Array<String?>
  /**
   * Parallel to encodedStrings; each slot is decoded on its first request and reused afterwards.
   */
  private val decodedStrings: Array<String?>

  // unpacks the encoded string table from its packed parts
  init {
    val strings = arrayOfNulls<String>(32)
    var count = 0
    var packed = ""
    var packedLength = packed.length
    var chunkLength = 25
    var position = -1
    var mask = 107
    var lastPart = false
    while (true) {
      // Each pass slices a chunk of chunkLength chars after position; once a chunk is stored, the
      // char right after it gives the next chunk's length, and position steps past that char.
      position++
      val chunk = packed.substring(position, position + chunkLength).toCharArray()
      var i = 0
      do {
        // The salt cycles with period 7 over chunk positions; each char is XORed with mask xor
        // salt, so applying the same step again restores it.
        val salt = when (i % 7) {
          0 -> 96
          1 -> 118
          2 -> 85
          3 -> 110
          4 -> 96
          5 -> 57
          else -> 57
        }
        chunk[i] = (chunk[i].code xor (mask xor salt)).toChar()
        i++
      } while (i < chunk.size)
      // Interned and stored in the next free slot; more than 32 chunks would overflow the array.
      strings[count++] = String(chunk).intern()
      position += chunkLength
      if (position < packedLength) {
        chunkLength = packed[position].code
        continue
      }
      // Ends once the second pass runs out of input.
      if (lastPart) {
        break
      }
      // Switches to a second pass with its own mask and a starting chunk length of 4.
      packed = ""
      packedLength = packed.length
      chunkLength = 4
      position = -1
      mask = 33
      lastPart = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(32)
  }

  /**
   * Maps index and key to a table slot, decodes that entry on first use and caches it; seed only
   * shapes the decoding keys.
   */
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // Kotlin infix calls group left to right, so this is ((index xor key) xor 0x40C0) and 0xFFFF;
    // the result must fall in 0..31 or the array access throws.
    val idx = index xor key xor 0x40C0 and 0xFFFF
    if (decodedStrings[idx] == null) {
      val c = encodedStrings[idx]!!.toCharArray()
      // The low byte of the entry's first char selects the base from this table.
      val base = when (c[0].code and 0xff) {
        0 -> 64
        1 -> 77
        2 -> 115
        3 -> 201
        4 -> 60
        5 -> 12
        6 -> 48
        7 -> 249
        8 -> 156
        9 -> 143
        10 -> 72
        11 -> 65
        12 -> 247
        13 -> 209
        14 -> 159
        15 -> 34
        16 -> 105
        17 -> 81
        18 -> 149
        19 -> 155
        20 -> 88
        21 -> 154
        22 -> 80
        23 -> 252
        24 -> 234
        25 -> 73
        26 -> 91
        27 -> 120
        28 -> 13
        29 -> 161
        30 -> 170
        31 -> 227
        32 -> 148
        33 -> 131
        34 -> 54
        35 -> 85
        36 -> 145
        37 -> 245
        38 -> 171
        39 -> 74
        40 -> 118
        41 -> 49
        42 -> 140
        43 -> 239
        44 -> 243
        45 -> 127
        46 -> 71
        47 -> 237
        48 -> 17
        49 -> 218
        50 -> 203
        51 -> 30
        52 -> 102
        53 -> 142
        54 -> 53
        55 -> 166
        56 -> 61
        57 -> 178
        58 -> 31
        59 -> 162
        60 -> 163
        61 -> 147
        62 -> 180
        63 -> 134
        64 -> 250
        65 -> 4
        66 -> 55
        67 -> 189
        68 -> 101
        69 -> 232
        70 -> 75
        71 -> 225
        72 -> 63
        73 -> 45
        74 -> 236
        75 -> 157
        76 -> 193
        77 -> 99
        78 -> 158
        79 -> 38
        80 -> 11
        81 -> 27
        82 -> 47
        83 -> 52
        84 -> 37
        85 -> 15
        86 -> 133
        87 -> 1
        88 -> 253
        89 -> 93
        90 -> 169
        91 -> 198
        92 -> 238
        93 -> 213
        94 -> 129
        95 -> 137
        96 -> 181
        97 -> 16
        98 -> 32
        99 -> 94
        100 -> 240
        101 -> 26
        102 -> 79
        103 -> 68
        104 -> 160
        105 -> 222
        106 -> 7
        107 -> 197
        108 -> 199
        109 -> 194
        110 -> 56
        111 -> 150
        112 -> 23
        113 -> 8
        114 -> 233
        115 -> 176
        116 -> 98
        117 -> 135
        118 -> 192
        119 -> 206
        120 -> 39
        121 -> 62
        122 -> 51
        123 -> 43
        124 -> 6
        125 -> 151
        126 -> 121
        127 -> 226
        128 -> 200
        129 -> 241
        130 -> 182
        131 -> 106
        132 -> 66
        133 -> 89
        134 -> 248
        135 -> 130
        136 -> 2
        137 -> 164
        138 -> 3
        139 -> 246
        140 -> 126
        141 -> 220
        142 -> 82
        143 -> 153
        144 -> 96
        145 -> 184
        146 -> 230
        147 -> 116
        148 -> 19
        149 -> 196
        150 -> 41
        151 -> 119
        152 -> 219
        153 -> 103
        154 -> 42
        155 -> 29
        156 -> 221
        157 -> 36
        158 -> 90
        159 -> 35
        160 -> 242
        161 -> 69
        162 -> 100
        163 -> 210
        164 -> 5
        165 -> 124
        166 -> 188
        167 -> 191
        168 -> 76
        169 -> 217
        170 -> 92
        171 -> 174
        172 -> 0
        173 -> 195
        174 -> 109
        175 -> 123
        176 -> 186
        177 -> 10
        178 -> 104
        179 -> 78
        180 -> 113
        181 -> 139
        182 -> 216
        183 -> 87
        184 -> 128
        185 -> 204
        186 -> 214
        187 -> 46
        188 -> 136
        189 -> 144
        190 -> 211
        191 -> 205
        192 -> 24
        193 -> 59
        194 -> 114
        195 -> 50
        196 -> 212
        197 -> 187
        198 -> 251
        199 -> 28
        200 -> 235
        201 -> 138
        202 -> 40
        203 -> 14
        204 -> 25
        205 -> 175
        206 -> 9
        207 -> 231
        208 -> 58
        209 -> 173
        210 -> 97
        211 -> 57
        212 -> 86
        213 -> 229
        214 -> 165
        215 -> 108
        216 -> 112
        217 -> 207
        218 -> 141
        219 -> 95
        220 -> 223
        221 -> 84
        222 -> 185
        223 -> 20
        224 -> 67
        225 -> 107
        226 -> 224
        227 -> 21
        228 -> 132
        229 -> 122
        230 -> 167
        231 -> 177
        232 -> 146
        233 -> 168
        234 -> 244
        235 -> 125
        236 -> 44
        237 -> 228
        238 -> 22
        239 -> 215
        240 -> 190
        241 -> 255
        242 -> 152
        243 -> 254
        244 -> 33
        245 -> 110
        246 -> 117
        247 -> 83
        248 -> 208
        249 -> 18
        250 -> 179
        251 -> 202
        252 -> 183
        253 -> 70
        254 -> 111
        else -> 172
      }
      val mixed = seed xor key
      // Worked case: if mixed's low byte is 10 and base is 64, 10 - 64 = -54, which wraps by
      // adding 256 to 202, keeping the key in 0..255.
      var evenKey = (mixed and 0xFF) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key comes the same way from the second byte of mixed.
      var oddKey = ((mixed and 0xFFFF) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      var i = 0
      // Even and odd positions use separate rolling keys; after each char is decoded, its key is
      // rotated right by three bits within a byte and XORed with the decoded char, so each output
      // depends on every earlier char of the same parity. E.g. key 1 rotates to 0 or 32 = 32
      // before that XOR.
      while (i < c.size) {
        val b2 = c[i]
        if (i % 2 == 0) {
          c[i] = (b2.code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor c[i].code) and 0xFF
        } else {
          c[i] = (b2.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor c[i].code) and 0xFF
        }
        i++
      }
      decodedStrings[idx] = String(c).intern()
    }
    // Once a slot is filled, later calls return the cached string whatever seed they pass.
    return decodedStrings[idx]!!
  }
}
