/*
 * Serves Chromium Embedded Framework resource requests by replaying them through a
 * `java.net.URLConnection` and passing the reply back to the browser. `processRequest` opens the
 * connection, copies the request headers, method and body, and stores the connection in a shared
 * field. `getResponseHeaders`, `readResponse` and `cancel` then read or close that same
 * connection, so `processRequest` must run first. Log messages come from stored character tables
 * that the companion object decodes once and then caches.
 */
package com.jetbrains.rdserver.cef

import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

class BackendDefaultCefResourceHandler : CefResourceHandler {
  /**
   * Set only by `processRequest`. Reading it before then throws
   * `UninitializedPropertyAccessException`, which `cancel` checks for explicitly.
   */
  private lateinit var connection: URLConnection

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      @Suppress("NAME_SHADOWING")
      val connection = URL(request.url).openConnection().also { this.connection = it }

      val headers = HashMap<String, String>()
      request.getHeaderMap(headers)
      for ((header, value) in headers) {
        // `setRequestProperty` replaces any earlier value for the same key.
        connection.setRequestProperty(header, value)
      }

      if (connection is HttpURLConnection) {
        // Redirects are not followed, so the redirect reply itself becomes the status and headers
        // given to the browser.
        connection.instanceFollowRedirects = false
        connection.requestMethod = request.method

        // A null result means the request has no body, so the output stream is never opened.
        val postData = request.postData.asByteArray()
        if (postData != null) {
          connection.doOutput = true
          // The body must be written before anything reads the response; `use` closes the stream
          // even if the write fails.
          connection.outputStream.buffered().use { it.write(postData) }
        }
      }
    }
    catch (e: IOException) {
      // `MalformedURLException` is an `IOException`, so a bad URL also lands here; returning false
      // without calling `Continue` reports the request as not handled.
      LOG.debug(decryptString(-1985258440, 1985269180, -1985265609) + request.url, e)
      return false
    }

    // The network exchange has not started yet for a body-less request; `URLConnection` connects
    // lazily when `getResponseHeaders` first asks for header fields.
    callback.Continue()
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    val connection = connection

    // Reading `headerFields` triggers the connection. The null key is the HTTP status line and is
    // skipped, and repeated values are joined, so `["a", "b"]` becomes `"a, b"`.
    for ((k, v) in connection.headerFields) {
      if (k != null) {
        response.setHeaderByName(k, v.joinToString(), true)
      }
    }

    // Non-HTTP connections, such as `file:` URLs, are reported as 200; a failure while reading the
    // code yields -1.
    response.status = (connection as? HttpURLConnection)?.let {
      try {
        it.responseCode
      }
      catch (e: IOException) {
        LOG.debug(decryptString(2026174598, 2026146320, 2026169476), e)
        -1
      }
    } ?: 200

    // Content-type parameters are dropped, so `"text/html; charset=UTF-8"` becomes `"text/html"`;
    // a missing content type leaves the MIME type null.
    response.mimeType = connection.contentType?.let {
      when (val idx = it.indexOf(';')) {
        -1 -> it
        else -> it.substring(0, idx)
      }
    }

    // `contentLength` is -1 when the server gives no length.
    responseLength.set(connection.contentLength)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read = try {
      // Reads synchronously into the browser's buffer, at most `bytesToRead` bytes; the callback
      // is never used.
      connection.inputStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(-1243268750, 1243281663, -1243273877), e)
      -1
    }

    // A read of -1 (end of stream or error) or 0 leaves `bytesRead` unchanged and returns false,
    // which ends the response.
    if (0 < read) {
      bytesRead.set(read)
      return true
    }

    return false
  }

  override fun cancel() {
    // nothing to cancel before a request has been processed
    if (!this::connection.isInitialized) return

    try {
      // Any `IOException` is ignored, so `cancel` does not throw for it.
      connection.inputStream.close()
    }
    catch (e: IOException) {
      // nop
    }
  }

  companion object {
    /**
     * Both arrays have 17 slots: `encryptedStrings` is filled by `unpackStrings`, and
     * `decryptedStrings` caches results of `decryptString` by the same slot number.
     */
    private val encryptedStrings = arrayOfNulls<String>(17)
    private val decryptedStrings = arrayOfNulls<String>(17)

    init {
      val next = unpackStrings("", 7, 36, 0)
      // This call starts at the slot returned by the first one, so the two unpacks fill
      // consecutive slots.
      unpackStrings("", 8, 126, next)
    }

    // Splits a packed blob into length-prefixed chunks and stores each one, xor-masked, starting at the given slot.
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, startSlot: Int): Int {
      var slot = startSlot
      var length = firstLength
      var pos = 0
      while (true) {
        // Only the first chunk's length is passed in; each later chunk's length is the character
        // just before it.
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // Each character is masked with `seed xor chunkMask(j % 7)`, so the mask pattern repeats
          // every 7 characters.
          chars[j] = (chars[j].code xor (seed xor chunkMask(j % 7))).toChar()
        }
        encryptedStrings[slot++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) break
        length = blob[pos].code
        pos++
      }
      return slot
    }

    /**
     * `j % 7` only gives 0 to 6, so position 6 is the sole input reaching the `else` branch.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 116
      1 -> 57
      2 -> 127
      3 -> 127
      4 -> 56
      5 -> 50
      else -> 49
    }

    // Decodes (and caches) one of the stored strings; the slot and both rolling keys are derived from the arguments.
    private fun decryptString(index: Int, keyBase: Int, seed: Int): String {
      // The slot is the low 16 bits of the xor; a result outside 0..16 throws
      // `ArrayIndexOutOfBoundsException`.
      val slot = (index xor seed xor 0x1c09) and 0xffff
      decryptedStrings[slot]?.let { return it }

      // `!!` throws if `unpackStrings` never filled this slot.
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = keyOffset(chars[0].code and 0xff)
      val mixed = keyBase xor seed
      // Even-position characters take their key from the low byte of `mixed`, odd ones from its
      // second byte, each minus `offset` and wrapped into 0..255; a low byte of 10 with offset 20
      // gives -10, then 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }

      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 bits within a byte and then xored with the just-decoded
          // character, so each key depends on earlier output in its own even or odd lane.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decryptedStrings[slot] = decoded
      return decoded
    }

    /**
     * Inputs 0 to 254 each have their own entry; the caller masks to 0..255, so only 255 falls to
     * the `else` branch.
     */
    private fun keyOffset(code: Int): Int = when (code) {
      0 -> 8
      1 -> 146
      2 -> 67
      3 -> 209
      4 -> 171
      5 -> 169
      6 -> 230
      7 -> 87
      8 -> 52
      9 -> 55
      10 -> 101
      11 -> 157
      12 -> 203
      13 -> 188
      14 -> 130
      15 -> 242
      16 -> 119
      17 -> 92
      18 -> 229
      19 -> 17
      20 -> 186
      21 -> 78
      22 -> 51
      23 -> 248
      24 -> 7
      25 -> 48
      26 -> 34
      27 -> 43
      28 -> 251
      29 -> 173
      30 -> 11
      31 -> 243
      32 -> 72
      33 -> 175
      34 -> 64
      35 -> 79
      36 -> 211
      37 -> 42
      38 -> 86
      39 -> 74
      40 -> 162
      41 -> 61
      42 -> 253
      43 -> 215
      44 -> 29
      45 -> 5
      46 -> 54
      47 -> 202
      48 -> 183
      49 -> 27
      50 -> 99
      51 -> 199
      52 -> 56
      53 -> 231
      54 -> 181
      55 -> 102
      56 -> 238
      57 -> 153
      58 -> 195
      59 -> 4
      60 -> 58
      61 -> 19
      62 -> 142
      63 -> 12
      64 -> 164
      65 -> 136
      66 -> 148
      67 -> 122
      68 -> 187
      69 -> 150
      70 -> 182
      71 -> 117
      72 -> 213
      73 -> 116
      74 -> 53
      75 -> 124
      76 -> 111
      77 -> 23
      78 -> 28
      79 -> 123
      80 -> 193
      81 -> 204
      82 -> 114
      83 -> 236
      84 -> 69
      85 -> 240
      86 -> 66
      87 -> 233
      88 -> 252
      89 -> 110
      90 -> 163
      91 -> 184
      92 -> 73
      93 -> 179
      94 -> 156
      95 -> 88
      96 -> 20
      97 -> 207
      98 -> 159
      99 -> 227
      100 -> 109
      101 -> 249
      102 -> 39
      103 -> 223
      104 -> 105
      105 -> 185
      106 -> 80
      107 -> 168
      108 -> 239
      109 -> 152
      110 -> 208
      111 -> 108
      112 -> 57
      113 -> 121
      114 -> 210
      115 -> 244
      116 -> 21
      117 -> 90
      118 -> 129
      119 -> 206
      120 -> 134
      121 -> 241
      122 -> 85
      123 -> 176
      124 -> 113
      125 -> 144
      126 -> 131
      127 -> 174
      128 -> 40
      129 -> 38
      130 -> 98
      131 -> 41
      132 -> 155
      133 -> 151
      134 -> 47
      135 -> 84
      136 -> 216
      137 -> 6
      138 -> 103
      139 -> 62
      140 -> 201
      141 -> 33
      142 -> 26
      143 -> 135
      144 -> 75
      145 -> 158
      146 -> 196
      147 -> 191
      148 -> 161
      149 -> 225
      150 -> 112
      151 -> 237
      152 -> 104
      153 -> 217
      154 -> 60
      155 -> 133
      156 -> 197
      157 -> 132
      158 -> 120
      159 -> 154
      160 -> 37
      161 -> 222
      162 -> 234
      163 -> 165
      164 -> 198
      165 -> 228
      166 -> 250
      167 -> 106
      168 -> 91
      169 -> 10
      170 -> 149
      171 -> 81
      172 -> 93
      173 -> 128
      174 -> 180
      175 -> 1
      176 -> 94
      177 -> 15
      178 -> 95
      179 -> 167
      180 -> 45
      181 -> 107
      182 -> 140
      183 -> 16
      184 -> 65
      185 -> 145
      186 -> 18
      187 -> 245
      188 -> 255
      189 -> 177
      190 -> 170
      191 -> 35
      192 -> 50
      193 -> 2
      194 -> 71
      195 -> 147
      196 -> 68
      197 -> 3
      198 -> 22
      199 -> 219
      200 -> 126
      201 -> 89
      202 -> 232
      203 -> 220
      204 -> 189
      205 -> 172
      206 -> 212
      207 -> 70
      208 -> 143
      209 -> 125
      210 -> 254
      211 -> 118
      212 -> 200
      213 -> 31
      214 -> 127
      215 -> 235
      216 -> 226
      217 -> 214
      218 -> 138
      219 -> 160
      220 -> 9
      221 -> 14
      222 -> 100
      223 -> 246
      224 -> 13
      225 -> 194
      226 -> 190
      227 -> 49
      228 -> 178
      229 -> 36
      230 -> 59
      231 -> 137
      232 -> 82
      233 -> 63
      234 -> 24
      235 -> 166
      236 -> 96
      237 -> 32
      238 -> 44
      239 -> 224
      240 -> 247
      241 -> 30
      242 -> 25
      243 -> 205
      244 -> 0
      245 -> 139
      246 -> 141
      247 -> 77
      248 -> 83
      249 -> 218
      250 -> 76
      251 -> 192
      252 -> 221
      253 -> 97
      254 -> 115
      else -> 46
    }
  }
}
