/*
 * Tracks a connection's state through two shared flows. Requests from emitState go into an event
 * flow. A coroutine started at construction checks each request against the latest state with
 * isTransitionAllowed and pushes accepted ones into the state flow. A second coroutine hands each
 * value of the state flow to applyState in order. The state flow replays its latest value and
 * starts at NotConnected, so currentState and new subscribers of states get a value at once; the
 * companion holds the quiet flag and builds log and error text from packed tables at run time.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.support.Counter
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal abstract class ConnectionStateMachine(protected val scope: CoroutineScope) {
  /**
   * Holds the accepted states; replay of one keeps the latest state readable, and the extra buffer
   * of ten lets emits run ahead of a slow applyState collector before emit suspends.
   */
  private val stateFlow = MutableSharedFlow<ConnectionStateKind>(replay = replayCount,
                                                                 extraBufferCapacity = bufferCapacity)
    .also {
      // tryEmit succeeds here because no subscriber exists yet, so the value goes straight into
      // the replay cache and becomes the first state.
      it.tryEmit(initialState)
    }
  /**
   * Carries requested, unchecked states; if emitState runs before the collector below subscribes,
   * only the most recent request is replayed to it.
   */
  private val eventFlow = MutableSharedFlow<ConnectionStateKind>(
    replay = replayCount,
    extraBufferCapacity = bufferCapacity
  )
  /**
   * Lets subclasses write states directly, which skips the transition check done on eventFlow.
   */
  protected val mutableState: MutableSharedFlow<ConnectionStateKind>
    get() = stateFlow
  /**
   * Read-only view for outside observers.
   */
  val states: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  /**
   * Prefix put in front of every debug message this class logs.
   */
  abstract val tag: String

  init {
    // The flag is read once into a local so the counter decision below uses the value seen at
    // construction.
    val initialize = shouldInitialize
    scope.launch {
      // An exception from isTransitionAllowed escapes this collect and ends the coroutine, so
      // later requests are no longer processed.
      eventFlow.collect { newState ->
        if (isTransitionAllowed(currentState(), newState)) {
          // The accepted state also becomes what currentState returns next, even before applyState
          // has run for it.
          mutableState.emit(newState)
        }
      }
    }
    scope.launch {
      // Called once per accepted state, in emission order, from the scope's coroutine.
      mutableState.collect { applyState(it) }
    }
    // counts machines created while quiet mode is on
    if (!initialize) {
      // Increments only when the machine was created with isQuiet set; this is a read followed by
      // a separate write.
      Counter.setValue(Counter.getValue() + 1)
    }
  }

  abstract suspend fun terminate(exitCode: Int, message: String?)


  abstract suspend fun applyState(state: ConnectionStateKind)

  suspend fun emitState(state: ConnectionStateKind) {
    // In quiet mode the request is dropped before it is logged or queued.
    if (isQuiet) return
    val seed = 24095802093600L.toInt()
    // The lambda form only builds the message, and so only calls decrypt, when debug logging is
    // enabled.
    logger.debug { "$tag${decrypt(-1035584070 - (-28533), 1035584070 - (-16645).toChar().code, seed)}$state" }
    eventFlow.emit(state)
  }

  /**
   * Returns immediately with the replayed latest value, because the flow always holds at least the
   * initial state.
   */
  suspend fun currentState(): ConnectionStateKind = stateFlow.first()

  /**
   * Results have three kinds: true accepts, false silently drops, and the throw helpers abort the
   * collector. A chain ending in logInvalidTransition logs an error but still accepts, because
   * that helper returns true. The when is exhaustive over the state kinds. For example, Connected
   * to Connecting logs and is accepted, while Connected to Connected is dropped.
   */
  private fun isTransitionAllowed(currentState: ConnectionStateKind,
                                  newState: ConnectionStateKind): Boolean {
    val seed = 98087873143529L.toInt()
    // Skips the trace when quiet, even for requests that were queued before quiet mode began.
    if (!isQuiet) {
      logger.debug {
        "$tag${decrypt(589946070 + 25359, 589946070 + 23740, seed)}$currentState" +
        "${decrypt(589946070 + 25358, -589946070 - 9763, seed)}$newState"
      }
    }
    return when (currentState) {
      is ConnectionStateKind.NotConnected -> {
        // A move into NotConnected from any state except Terminated throws; Terminated throws for
        // every target except itself.
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        // Connecting is the expected next state; any other target is logged and accepted, so
        // NotConnected only drops nothing.
        newState is ConnectionStateKind.Connecting ||
        logInvalidTransition(currentState, newState)
      }

      is ConnectionStateKind.Connecting -> {
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        // Connecting to Connecting is the only case here that returns false, so a repeated request
        // is ignored.
        newState is ConnectionStateKind.Connected ||
        newState is ConnectionStateKind.Faulted ||
        newState is ConnectionStateKind.Closed ||
        newState is ConnectionStateKind.Declined ||
        newState is ConnectionStateKind.Terminated
      }

      is ConnectionStateKind.Connected -> {
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        newState is ConnectionStateKind.Faulted ||
        newState is ConnectionStateKind.Closed ||
        newState is ConnectionStateKind.Declined ||
        newState is ConnectionStateKind.Terminated ||
        (newState is ConnectionStateKind.Connecting && logInvalidTransition(currentState, newState))
      }

      is ConnectionStateKind.Faulted -> {
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        // A repeat of Faulted is dropped without a log; Connected, Closed or Declined are logged
        // and accepted.
        newState is ConnectionStateKind.Connecting ||
        newState is ConnectionStateKind.Terminated ||
        (newState !is ConnectionStateKind.Faulted && logInvalidTransition(currentState, newState))
      }

      is ConnectionStateKind.Closed -> {
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        // Same rule as Faulted: repeats are dropped, unexpected moves are logged and accepted.
        newState is ConnectionStateKind.Connecting ||
        newState is ConnectionStateKind.Terminated ||
        (newState !is ConnectionStateKind.Closed && logInvalidTransition(currentState, newState))
      }

      is ConnectionStateKind.Declined -> {
        if (newState is ConnectionStateKind.NotConnected) {
          throwTransitionToNotConnected(currentState, newState)
        }
        // Same rule as Faulted and Closed, applied to Declined.
        newState is ConnectionStateKind.Connecting ||
        newState is ConnectionStateKind.Terminated ||
        (newState !is ConnectionStateKind.Declined && logInvalidTransition(currentState, newState))
      }

      is ConnectionStateKind.Terminated -> {
        if (newState !is ConnectionStateKind.Terminated) {
          throwTransitionFromTerminated(currentState, newState)
        }
        // Terminated is final: a repeat is dropped and nothing leaves it.
        false
      }
    }
  }

  /**
   * Returns Nothing so callers inside the when need no value after the call.
   */
  private fun throwTransitionToNotConnected(currentState: ConnectionStateKind,
                                            newState: ConnectionStateKind.NotConnected): Nothing {
    val seed = 14854009066621L.toInt()
    error("${decrypt(-2012186640 - (-20871), -2012186640 - (-5842), seed)}$currentState" +
          "${decrypt(-2012186640 - (-20870), 2012186640 - 31357, seed)}$newState")
  }

  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    val seed = 117621712887611L.toInt()
    // Logged at error level, but the caller still accepts the transition.
    logger.error("${decrypt(261484650 - 11831, 261484650 - 2995, seed)}$currentState" +
                 "${decrypt(261484650 - 11834, -261484650 - 2241, seed)}$newState")
    return true
  }

  private fun throwTransitionFromTerminated(currentState: ConnectionStateKind.Terminated,
                                            newState: ConnectionStateKind): Nothing {
    val seed = 43149025196130L.toInt()
    error("${decrypt(-1783731630 - 1255, -1783731630 - 41, seed)}$currentState" +
          "${decrypt(-1783731630 - 1257, 1783731630 + 3038, seed)}$newState")
  }

  companion object {
    private const val replayCount = 1
    private const val bufferCapacity = 10

    /**
     * Built once when the companion loads; decrypt indexes into it by the slot it computes.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Per-slot cache of finished strings, filled lazily by decrypt; both arrays have nine slots,
     * so decrypt's index must stay in 0..8.
     */
    private val decryptedStrings = arrayOfNulls<String>(9)

    private val logger = logger<Companion>()
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // quiet mode: state requests are neither logged nor forwarded
    var isQuiet = false

    /**
     * True unless quiet mode is on at the moment it is read.
     */
    val shouldInitialize: Boolean
      get() = !isQuiet

    // two packed blocks; every segment after the first of a block is preceded by its length
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(9)
      var count = 0
      // Each block has its packed text, the length of its first segment and a key applied to every
      // character of that block.
      for ((packed, firstLength, blockKey) in listOf(Triple("", 14, 55), Triple("", 34, 37))) {
        var offset = 0
        var length = firstLength
        while (true) {
          // Segments from both blocks fill one array in order, so the second block's segments
          // follow the first block's.
          strings[count++] = unmask(packed.substring(offset, offset + length), blockKey)
          offset += length
          if (offset >= packed.length) break
          // For example, if the first segment ends at offset 14 and the character there has code
          // 5, the next segment is characters 15 to 19.
          length = packed[offset].code
          offset++
        }
      }
      return strings
    }

    private fun unmask(segment: String, blockKey: Int): String {
      val chars = segment.toCharArray()
      for (i in chars.indices) {
        // The position key repeats every seven characters, so characters 0 and 7 share a key.
        val positionKey = when (i % 7) {
          0 -> 2
          1 -> 1
          2 -> 85
          3 -> 74
          4 -> 23
          5 -> 7
          else -> 26
        }
        // Each character is combined with the block key and its position key; applying the same
        // step twice gives the character back.
        chars[i] = (chars[i].code xor (blockKey xor positionKey)).toChar()
      }
      return String(chars).intern()
    }

    private fun decrypt(id: Int, salt: Int, seed: Int): String {
      // Only the low 16 bits of the combined value are kept as the slot number.
      val index = (id xor seed xor 0xffffdd0e.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the first stored character, passed through substitute, is subtracted from
      // both keys.
      val base = substitute(chars[0].code and 0xff)
      val mixed = salt xor seed
      // Subtraction can go negative and is wrapped into one byte; for example 10 minus 30 gives
      // -20, then 236.
      var evenKey = (mixed and 0xff) - base
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of the mixed value, so the two positions use
      // independent starting keys.
      var oddKey = ((mixed and 0xffff) ushr 8) - base
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key rotates right by three within eight bits and mixes in the just-produced
          // character, so each result depends on every earlier one at the same parity; for example
          // key 1 becomes 32 before that mix.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls for the same slot return this cached string without recomputing it.
      decryptedStrings[index] = result
      return result
    }

    /**
     * Byte table used by decrypt; its input is already masked to 0..255, so the else branch only
     * receives 255.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 92
      1 -> 93
      2 -> 49
      3 -> 174
      4 -> 58
      5 -> 226
      6 -> 236
      7 -> 211
      8 -> 50
      9 -> 116
      10 -> 208
      11 -> 91
      12 -> 171
      13 -> 188
      14 -> 154
      15 -> 241
      16 -> 39
      17 -> 180
      18 -> 56
      19 -> 18
      20 -> 136
      21 -> 212
      22 -> 110
      23 -> 176
      24 -> 113
      25 -> 77
      26 -> 198
      27 -> 69
      28 -> 214
      29 -> 146
      30 -> 143
      31 -> 24
      32 -> 195
      33 -> 200
      34 -> 204
      35 -> 51
      36 -> 54
      37 -> 11
      38 -> 248
      39 -> 65
      40 -> 60
      41 -> 37
      42 -> 177
      43 -> 193
      44 -> 203
      45 -> 179
      46 -> 120
      47 -> 70
      48 -> 32
      49 -> 182
      50 -> 162
      51 -> 108
      52 -> 253
      53 -> 102
      54 -> 66
      55 -> 100
      56 -> 185
      57 -> 189
      58 -> 107
      59 -> 7
      60 -> 30
      61 -> 125
      62 -> 233
      63 -> 63
      64 -> 228
      65 -> 122
      66 -> 6
      67 -> 227
      68 -> 106
      69 -> 152
      70 -> 218
      71 -> 132
      72 -> 224
      73 -> 124
      74 -> 126
      75 -> 191
      76 -> 160
      77 -> 61
      78 -> 23
      79 -> 38
      80 -> 35
      81 -> 33
      82 -> 44
      83 -> 115
      84 -> 34
      85 -> 178
      86 -> 231
      87 -> 55
      88 -> 187
      89 -> 128
      90 -> 142
      91 -> 47
      92 -> 15
      93 -> 150
      94 -> 101
      95 -> 57
      96 -> 42
      97 -> 123
      98 -> 145
      99 -> 36
      100 -> 234
      101 -> 0
      102 -> 79
      103 -> 184
      104 -> 166
      105 -> 172
      106 -> 103
      107 -> 1
      108 -> 156
      109 -> 119
      110 -> 48
      111 -> 222
      112 -> 82
      113 -> 67
      114 -> 114
      115 -> 230
      116 -> 225
      117 -> 147
      118 -> 254
      119 -> 243
      120 -> 90
      121 -> 194
      122 -> 96
      123 -> 14
      124 -> 105
      125 -> 221
      126 -> 98
      127 -> 245
      128 -> 74
      129 -> 216
      130 -> 170
      131 -> 255
      132 -> 121
      133 -> 19
      134 -> 88
      135 -> 247
      136 -> 148
      137 -> 94
      138 -> 164
      139 -> 223
      140 -> 199
      141 -> 78
      142 -> 41
      143 -> 3
      144 -> 135
      145 -> 183
      146 -> 242
      147 -> 4
      148 -> 95
      149 -> 252
      150 -> 249
      151 -> 43
      152 -> 72
      153 -> 167
      154 -> 213
      155 -> 235
      156 -> 144
      157 -> 158
      158 -> 83
      159 -> 87
      160 -> 104
      161 -> 16
      162 -> 157
      163 -> 215
      164 -> 168
      165 -> 229
      166 -> 17
      167 -> 89
      168 -> 12
      169 -> 237
      170 -> 250
      171 -> 196
      172 -> 2
      173 -> 29
      174 -> 173
      175 -> 84
      176 -> 21
      177 -> 138
      178 -> 165
      179 -> 209
      180 -> 240
      181 -> 97
      182 -> 45
      183 -> 5
      184 -> 62
      185 -> 159
      186 -> 127
      187 -> 22
      188 -> 139
      189 -> 202
      190 -> 175
      191 -> 251
      192 -> 20
      193 -> 133
      194 -> 205
      195 -> 232
      196 -> 80
      197 -> 75
      198 -> 210
      199 -> 28
      200 -> 13
      201 -> 140
      202 -> 137
      203 -> 52
      204 -> 111
      205 -> 220
      206 -> 217
      207 -> 239
      208 -> 53
      209 -> 207
      210 -> 151
      211 -> 169
      212 -> 246
      213 -> 118
      214 -> 99
      215 -> 73
      216 -> 149
      217 -> 219
      218 -> 76
      219 -> 190
      220 -> 155
      221 -> 40
      222 -> 8
      223 -> 163
      224 -> 161
      225 -> 238
      226 -> 64
      227 -> 26
      228 -> 134
      229 -> 186
      230 -> 27
      231 -> 206
      232 -> 68
      233 -> 201
      234 -> 71
      235 -> 46
      236 -> 192
      237 -> 85
      238 -> 153
      239 -> 86
      240 -> 129
      241 -> 81
      242 -> 10
      243 -> 244
      244 -> 117
      245 -> 181
      246 -> 9
      247 -> 112
      248 -> 130
      249 -> 109
      250 -> 131
      251 -> 141
      252 -> 197
      253 -> 59
      254 -> 31
      else -> 25
    }
  }
}
