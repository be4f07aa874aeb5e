/*
 * Serves a CEF browser resource request by forwarding it over an rd model and feeding the reply
 * back to CEF. processRequest starts the request task and, on success, stores the returned
 * response model and lets CEF continue. getResponseHeaders then copies status, MIME type, headers,
 * length and redirect URL from that model. readResponse hands out bytes from a fixed-size buffer
 * and asks the model for the next chunk each time the buffer runs dry. Task results arrive on
 * callbackScheduler, every task is bound to one lifetime that cancel terminates, and the registry
 * key and debug texts come from decodeString at run time.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer
import kotlin.ranges.coerceAtMost

private val LOG: Logger = logger<FrontendCefResourceHandler>()

internal class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) :
  CefResourceHandler {

  companion object {
    /**
     * encodedStrings has 31 slots filled in order by unpackStrings; decodedStrings is a cache of
     * the same size that decodeString fills the first time each slot is used.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(31)
      // The second call starts at the count the first call returned, so its segments follow the
      // first call's segments in the same array.
      val count = unpackStrings("", 5, 69, strings, 0)
      unpackStrings("", 19, 26, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(31)
    }

    // Splits a packed blob into length-prefixed segments and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // After the first segment, each segment is preceded by one char whose code gives its length;
      // the loop returns the next free index once offset reaches the end of the blob.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          // Each char is xored with the key combined with a mask from segmentMask, so one key
          // produces a different mask at each of seven positions.
          chars[index] = (chars[index].code xor (key xor segmentMask(index))).toChar()
          index++
        }
        while (index < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    /**
     * The mask repeats every seven positions: position 9 uses the entry for 2, because 9 % 7 = 2.
     */
    private fun segmentMask(position: Int): Int = when (position % 7) {
      0 -> 61
      1 -> 110
      2 -> 10
      3 -> 86
      4 -> 121
      5 -> 68
      else -> 75
    }

    // Lazily decodes the string stored in the slot selected by the arguments and caches it.
    private fun decodeString(selector: Int, seed: Int, salt: Int): String {
      // Both arrays have 31 entries, so the slot must land in 0..30 or indexing throws; the mask
      // keeps only the low 16 bits of the xor.
      val slot = (selector xor salt xor 0x9736) and 0xffff
      var decoded = decodedStrings[slot]
      // A null entry means the slot has not been decoded yet; the result is stored below, so later
      // calls for the same slot return the cached string.
      if (decoded == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first stored char selects a shift from slotShift, and that shift is
        // subtracted from both starting keys.
        val shift = slotShift(chars[0].code and 0xff)
        val mixed = seed xor salt
        // evenKey starts from the low byte of seed xor salt and oddKey from the next byte; a
        // negative difference wraps into 0..255, so 10 - 30 = -20 becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // After each char, the key for that parity is rotated right by 3 within 8 bits and
            // xored with the char just produced, so each output depends on every earlier char of
            // the same parity; a key of 8 rotates to 1 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        decoded = String(chars).intern()
        decodedStrings[slot] = decoded
      }
      return decoded
    }

    /**
     * The argument is a masked byte in 0..255, so the else branch covers only 255.
     */
    private fun slotShift(marker: Int): Int = when (marker) {
      0 -> 173
      1 -> 83
      2 -> 249
      3 -> 151
      4 -> 64
      5 -> 217
      6 -> 101
      7 -> 240
      8 -> 154
      9 -> 225
      10 -> 176
      11 -> 185
      12 -> 133
      13 -> 35
      14 -> 228
      15 -> 63
      16 -> 157
      17 -> 103
      18 -> 52
      19 -> 68
      20 -> 56
      21 -> 108
      22 -> 33
      23 -> 220
      24 -> 192
      25 -> 221
      26 -> 190
      27 -> 158
      28 -> 250
      29 -> 119
      30 -> 218
      31 -> 48
      32 -> 167
      33 -> 98
      34 -> 105
      35 -> 238
      36 -> 107
      37 -> 149
      38 -> 118
      39 -> 89
      40 -> 84
      41 -> 216
      42 -> 44
      43 -> 111
      44 -> 79
      45 -> 30
      46 -> 93
      47 -> 193
      48 -> 18
      49 -> 43
      50 -> 180
      51 -> 194
      52 -> 76
      53 -> 127
      54 -> 132
      55 -> 32
      56 -> 203
      57 -> 17
      58 -> 112
      59 -> 131
      60 -> 106
      61 -> 60
      62 -> 100
      63 -> 215
      64 -> 47
      65 -> 248
      66 -> 96
      67 -> 126
      68 -> 199
      69 -> 75
      70 -> 2
      71 -> 170
      72 -> 19
      73 -> 92
      74 -> 40
      75 -> 142
      76 -> 123
      77 -> 236
      78 -> 85
      79 -> 62
      80 -> 110
      81 -> 241
      82 -> 198
      83 -> 197
      84 -> 121
      85 -> 122
      86 -> 239
      87 -> 212
      88 -> 97
      89 -> 191
      90 -> 223
      91 -> 104
      92 -> 150
      93 -> 252
      94 -> 186
      95 -> 134
      96 -> 175
      97 -> 164
      98 -> 36
      99 -> 254
      100 -> 253
      101 -> 166
      102 -> 66
      103 -> 21
      104 -> 159
      105 -> 207
      106 -> 230
      107 -> 65
      108 -> 226
      109 -> 7
      110 -> 168
      111 -> 163
      112 -> 219
      113 -> 9
      114 -> 20
      115 -> 91
      116 -> 22
      117 -> 202
      118 -> 178
      119 -> 196
      120 -> 177
      121 -> 181
      122 -> 242
      123 -> 25
      124 -> 189
      125 -> 57
      126 -> 6
      127 -> 95
      128 -> 113
      129 -> 144
      130 -> 24
      131 -> 14
      132 -> 88
      133 -> 130
      134 -> 179
      135 -> 55
      136 -> 59
      137 -> 42
      138 -> 222
      139 -> 114
      140 -> 138
      141 -> 34
      142 -> 227
      143 -> 232
      144 -> 120
      145 -> 31
      146 -> 214
      147 -> 94
      148 -> 200
      149 -> 139
      150 -> 4
      151 -> 71
      152 -> 206
      153 -> 255
      154 -> 153
      155 -> 205
      156 -> 61
      157 -> 102
      158 -> 143
      159 -> 188
      160 -> 50
      161 -> 0
      162 -> 231
      163 -> 129
      164 -> 58
      165 -> 165
      166 -> 125
      167 -> 195
      168 -> 145
      169 -> 247
      170 -> 161
      171 -> 148
      172 -> 80
      173 -> 87
      174 -> 169
      175 -> 141
      176 -> 45
      177 -> 39
      178 -> 38
      179 -> 74
      180 -> 37
      181 -> 210
      182 -> 15
      183 -> 23
      184 -> 135
      185 -> 162
      186 -> 54
      187 -> 29
      188 -> 46
      189 -> 136
      190 -> 73
      191 -> 233
      192 -> 49
      193 -> 160
      194 -> 172
      195 -> 140
      196 -> 183
      197 -> 5
      198 -> 201
      199 -> 70
      200 -> 211
      201 -> 53
      202 -> 244
      203 -> 251
      204 -> 109
      205 -> 67
      206 -> 41
      207 -> 1
      208 -> 69
      209 -> 235
      210 -> 11
      211 -> 78
      212 -> 28
      213 -> 72
      214 -> 156
      215 -> 3
      216 -> 137
      217 -> 16
      218 -> 81
      219 -> 147
      220 -> 99
      221 -> 146
      222 -> 26
      223 -> 246
      224 -> 117
      225 -> 243
      226 -> 86
      227 -> 128
      228 -> 77
      229 -> 204
      230 -> 13
      231 -> 51
      232 -> 187
      233 -> 116
      234 -> 27
      235 -> 90
      236 -> 12
      237 -> 213
      238 -> 171
      239 -> 182
      240 -> 237
      241 -> 155
      242 -> 10
      243 -> 82
      244 -> 115
      245 -> 174
      246 -> 245
      247 -> 152
      248 -> 184
      249 -> 124
      250 -> 209
      251 -> 224
      252 -> 208
      253 -> 229
      254 -> 8
      else -> 234
    }
  }

  // Every task started with startAndAdviseOn is bound to this lifetime, and cancel terminates it
  // to end all work still pending for this request.
  private val lifetime = LifetimeDefinition()

  // Set only when the resource request succeeds; getResponseHeaders and readResponse read it, so
  // they depend on CEF calling them only after Continue, and earlier access throws
  // UninitializedPropertyAccessException.
  private lateinit var responseModel: RdCefResponse

  // The registry value is a size in KiB with default 16 and bounds 1 and 1024; the default gives
  // 16 × 1024 = 16384 bytes, which is also the size requested for each chunk.
  private val packetSize = Registry.intValue(decodeString(270921690 - 2860, 270921690 - 8635, 113094807942042L.toInt()), 16, 1, 1024) * 1024
  // Flipping a fresh buffer sets its limit to 0, so remaining() is 0 and the first readResponse
  // goes straight to fetching a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).also { it.flip() }

  // Becomes true once a chunk arrives shorter than the buffer capacity.
  private var eof = false

  // Returns true at once, which leaves CEF waiting; the task result later continues or cancels the
  // request through callback.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(1265349780 + 26152, 1265349780 + 41501, 50885507124634L.toInt()) + request }

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler,
                                           RdCefResourceRequest(request.toModel(), frame)) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { decodeString(1168226910 - 62499, 1168226910 - 58404, 630192034079L.toInt()) + responseModel.printToString() }
          // A negative status from the model makes CEF cancel the request instead of continuing to
          // getResponseHeaders.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          // Cancelled and faulted tasks both cancel the CEF request; they differ only in what is
          // logged.
          log { decodeString(554688240 + 61956, 554819310 - 57438, 125236396640209L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(-920635680 + 21345, -920635680 + 19298, 82176529866083L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(2114945520 - 10869, -2114945520 + 32543, 99757090455640L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // associate keeps the last value when a header name repeats, so duplicate headers collapse to
    // one entry.
    response.setHeaderMap(responseModel.headers.associate { Pair(it.name, it.value) })

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(
    dataOut: ByteArray,
    bytesToRead: Int,
    bytesRead: IntRef,
    callback: CefCallback,
  ): Boolean {
    // Bytes between position and limit were received in the last chunk but not yet handed to CEF.
    val remainingBytes = buffer.remaining()

    if (remainingBytes > 0) {
      // With 16384 bytes buffered and 4096 requested, 4096 are copied and 12288 stay for the
      // following calls.
      val chunkSize = bytesToRead.coerceAtMost(remainingBytes)
      buffer.get(dataOut, 0, chunkSize)
      bytesRead.set(chunkSize)

      log {
        decodeString(-1641913890 + 47640, -1641913890 + 49808, 138179329690838L.toInt()) + chunkSize +
        decodeString(-1641913890 + 47641, 1641913890 - 41794, 138179329690838L.toInt())
      }
      return true
    }

    bytesRead.set(0)

    // Returning false ends the response, which happens only after the buffer is drained and the
    // last chunk was short.
    if (eof) {
      log { decodeString(-1272296490 - 32091, 1272296490 + 40540, 97428310481237L.toInt()) }
      return false
    }

    // The buffer is empty here, so resetting it to position 0 and full capacity loses no unread
    // data.
    buffer.clear()

    log { decodeString(-531619920 + 18262, -531619920 + 4426, 55272465756201L.toInt()) }
    // The returned array must fit within the requested capacity, otherwise buffer.put throws
    // BufferOverflowException.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          buffer.put(it.value)
          // With capacity 16384, a 5000-byte chunk leaves 11384 free and sets eof; a full
          // 16384-byte chunk leaves eof false and causes one more request, which may return 0
          // bytes and then sets eof.
          eof = buffer.hasRemaining()
          // Flipping sets the limit to the bytes just written and the position to 0, ready for the
          // reads above.
          buffer.flip()
          log { decodeString(976471500 + 26720, 976471500 + 20659, 94814721521921L.toInt()) + eof }
          // Continue makes CEF call readResponse again, which now finds either data or eof.
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decodeString(-162264660 + 32051, -162264660 + 43294, 7443340530165L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decodeString(1750964130 + 64380, -1751095200 + 62783, 22031431173173L.toInt()) }
          callback.cancel()
        }
      }
    }

    // Returning true with bytesRead 0 tells CEF that data will come later through callback.
    return true
  }

  override fun cancel() {
    log { decodeString(-184284420 - 3472, -184284420 - 3414, 118167619529284L.toInt()) }
    lifetime.terminate()
  }

  private fun log(messageProvider: () -> String) {
    // The message lambda runs only when debug logging is on, so decoding and concatenation cost
    // nothing otherwise.
    if (!LOG.isDebugEnabled) return
    val message = messageProvider()
    // Each line is prefixed with browserId and requestId so messages from interleaved requests can
    // be told apart.
    LOG.debug(decodeString(1106624010 - 42930, -1106624010 + 46266, 50679507485027L.toInt()) + browserId +
              decodeString(1106624010 - 42927, 1106624010 - 36225, 50679507485027L.toInt()) + requestId +
              decodeString(1106624010 - 42928, -1106624010 + 29694, 50679507485027L.toInt()) + message)
  }
}
