/*
 * Carries length-prefixed frames over a byte channel. On the way out, each frame is encoded and
 * written as a 4-byte size followed by its body. On the way in, a read loop started by stop()
 * pushes decoded frames and read errors into two unbounded channels. start() then launches pumps
 * that forward those channels into shared flows that subscribers collect. receiveInitialFrame()
 * reads the incoming channel directly, between stop() and start(), before any pump exists to
 * compete for frames.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.channel.socket.Frame
import com.intellij.platform.split.connection.channel.socket.FrameCodec
import com.intellij.platform.split.connection.channel.socket.FrameException
import com.intellij.platform.split.connection.channel.socket.InitialFrame
import com.intellij.platform.split.connection.channel.socket.KeepAliveFrame
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The name built in the constructor prefixes every log message, and all work is launched on the
 * given lifetime with the IO dispatcher.
 */
internal class FrameConnection(
  private val lifetime: Lifetime,
  name: String,
  private val channel: ByteChannel,
) : ConnectionChannel {
  override val name: String = decryptString(687462150 - 32020, -687462150 + 44594, 34346166059003L.toInt()) + name + ""

  /**
   * Shared flow that subscribers collect; only the incoming pump emits into it.
   */
  private val incomingFrames = NamedFlow(decryptString(687462150 - 32017, 687462150 - 32179, 34346166059003L.toInt()),
                                         MutableSharedFlow<Frame>())
  /**
   * Unbounded buffer between the read loop and its consumers, so the read loop's send never waits
   * for capacity; closing it only logs the cause at debug level.
   */
  private val incomingChannel = NamedChannel(decryptString(687462150 - 32018, 687462150 - 39018, 34346166059003L.toInt()),
                                             Channel<Frame>(Channel.UNLIMITED)).also {
    it.channel.invokeOnClose { ex ->
      if (logger.isDebugEnabled) {
        logger.debug(this.name + decryptString(456254670 - 27994, -456254670 + 44209, 58604372545883L.toInt()) + ex)
      }
    }
  }
  /**
   * Counterpart of incomingFrames for failures, fed from errorChannel by its own pump.
   */
  private val errors = NamedFlow(decryptString(687462150 - 32015, -687462150 + 22844, 34346166059003L.toInt()),
                                 MutableSharedFlow<Throwable>())
  private val errorChannel = NamedChannel(decryptString(687462150 - 32016, 687462150 - 35215, 34346166059003L.toInt()),
                                          Channel<Throwable>(Channel.UNLIMITED)).also {
    it.channel.invokeOnClose { ex ->
      if (logger.isDebugEnabled) {
        logger.debug(this.name + decryptString(-2057799000 + 2191, -2057799000 + 22153, 121747200746779L.toInt()) + ex)
      }
    }
  }

  /**
   * Set once by start(); it stops a second start() and tells subscribeFlow that pumps already run.
   */
  private val started = AtomicBoolean(false)

  private val isStarted: Boolean
    get() = started.get()

  /**
   * Set once by stop(), which is what launches the read loop; receiveInitialFrame requires it.
   */
  private val stopped = AtomicBoolean(false)

  private val isStopped: Boolean
    get() = stopped.get()

  override fun send(packet: Frame) {
    val key = 969132876774L.toInt()
    val body = packet.encode()
    // Rewinding makes remaining() count the whole encoded body from index 0, wherever encode left
    // the position.
    body.rewind()
    val dataSize = body.remaining()
    // frames are written as a 4-byte length followed by the encoded body
    val size = HEADER_SIZE + dataSize

    val buffer: ByteBuffer
    if (logger.isTraceEnabled) {
      logger.trace(name + decryptString(1529717970 - 7917, 1529717970 + 21710, key) + dataSize +
                   decryptString(1529717970 - 7916, -1529717970 - 20412, key))
    }
    // For example, a 100-byte body gives size 104 and uses this thread's pooled buffer, while a
    // 70000-byte body gives 70004, which exceeds 65536 and gets a fresh buffer.
    if (size <= BUFFER_SIZE) {
      // The slice shares the pooled storage but has its own position, so the pooled buffer stays
      // at position 0 for the next send on this thread.
      buffer = WRITE_BUFFERS.get().slice().also { it.limit(size) }
    }
    else {
      buffer = ByteBuffer.allocate(size)
    }
    buffer.putInt(dataSize)
    buffer.put(body)
    // Back to index 0 so the write starts at the length header.
    buffer.rewind()
    // On a closed channel the frame is dropped with only a trace message, while a false result
    // from writeAll on an open channel throws IllegalStateException.
    if (channel.isOpen) {
      val ok = channel.writeAll(buffer)
      check(ok) { name + decryptString(1529717970 - 7922, 1529717970 + 21201, key) }
    }
    else {
      if (logger.isTraceEnabled) logger.trace(name + decryptString(1529717970 - 7915, -1529717970 - 1078, key))
    }
  }

  /**
   * Frames that fail the filter are skipped for this subscriber only.
   */
  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, action: (Frame) -> Unit) {
    subscribeFlow(lifetime, incomingFrames, filter, action)
  }

  override fun subscribeErrors(lifetime: Lifetime, action: (Throwable) -> Unit) {
    subscribeFlow(lifetime, errors, action = action)
  }

  /**
   * The pumps wait for a first subscriber, so subscribing before start() is the expected order.
   */
  override fun start() {
    if (started.compareAndSet(false, true)) {
      pump(incomingChannel, incomingFrames)
      pump(errorChannel, errors)
    }
    else {
      logger.warn(name + decryptString(-393734280 - 61106, 393734280 + 40280, 123656797195997L.toInt()))
    }
  }

  @Throws(FrameException::class)
  override suspend fun receiveInitialFrame(): InitialFrame {
    val key = 133733462582692L.toInt()
    // Both checks throw IllegalStateException: the read loop must already run, and no pump may be
    // draining incomingChannel.
    check(isStopped) { decryptString(-1065861240 - 48076, -1065861240 - 24553, key) }
    check(!isStarted) { decryptString(-1065861240 - 48075, -1065861240 - 42937, key) }
    // Suspends until the read loop delivers a frame; each recursive call for a keep-alive repeats
    // both checks.
    return when (val frame = incomingChannel.channel.receive()) {
      is InitialFrame -> {
        if (logger.isTraceEnabled) {
          logger.trace(name + decryptString(-1065861240 - 48078, 1065861240 + 48091, key) + frame)
        }
        frame
      }
      // keep-alive frames are skipped while waiting
      is KeepAliveFrame -> receiveInitialFrame()
      else -> throw FrameException(InitialFrame::class.java, frame)
    }
  }

  /**
   * Despite its name, this launches the loop that reads frames from the channel; it throws if the
   * channel is already closed.
   */
  override fun stop() {
    val key = 90657885780035L.toInt()
    if (logger.isDebugEnabled) logger.debug(name + decryptString(283897620 + 28491, 283897620 + 7333, key))
    check(channel.isOpen) { name + decryptString(283897620 + 28490, -283897620 - 7992, key) + channel + "" }
    if (stopped.compareAndSet(false, true)) {
      lifetime.launch(Dispatchers.IO) {
        // Ends on cancellation, channel closure, a null from readFrame, or the first read error,
        // which is forwarded to errorChannel.
        while (isActive && channel.isOpen) {
          try {
            val frame = readFrame() ?: break
            sendFrame(frame)
          }
          catch (ce: CancellationException) {
            throw ce
          }
          catch (t: Throwable) {
            sendError(t)
            break
          }
        }
      }
    }
    else {
      logger.info(name + decryptString(283897620 + 28477, 283897620 + 23141, key))
    }
  }

  /**
   * Returns null when the channel is closed or the header cannot be read, and throws when the size
   * is invalid or the body is short.
   */
  private fun readFrame(): Frame? {
    val key = 123282613093766L.toInt()
    val buffer = READ_BUFFERS.get()

    buffer.rewind()
    // The header is read through a 4-byte slice, so reading cannot run past the size field.
    val header = buffer.slice()
    header.limit(HEADER_SIZE)

    if (!channel.isOpen) {
      logger.warn(name + decryptString(128186460 - 5319, -128186460 + 28916, key))
      return null
    }

    val headerOk = channel.readAll(header)
    if (!headerOk) {
      logger.warn(name + decryptString(128186460 - 5318, -128186460 + 5110, key))
      return null
    }

    // getInt advances the pooled buffer to position 4, which is why the small-body path rewinds
    // again.
    buffer.rewind() // rewind once before getInt()
    val size = buffer.getInt()
    // A negative size or one above 300,000,000 throws IllegalStateException before any body memory
    // is taken.
    if (size < 0) {
      error(name + decryptString(128186460 - 5317, 128186460 - 12972, key) + size)
    }
    if (size > MAX_FRAME_SIZE) {
      error(name + decryptString(128186460 - 5324, 128186460 - 27122, key) + size +
            decryptString(128186460 - 5323, -128186460 + 11847, key))
    }

    val body: ByteBuffer

    // A body of up to 65536 bytes reuses the pooled buffer from index 0, overwriting the header
    // that was already consumed.
    if (size <= BUFFER_SIZE) {
      buffer.rewind() // rewind before slice
      body = buffer
    }
    else {
      body = ByteBuffer.allocate(size)
    }

    // The slice limited to size makes readAll fill exactly the body bytes.
    val data = body.slice()
    data.limit(size)

    val bodyDataOk = channel.readAll(data)
    if (!bodyDataOk) {
      error(name + decryptString(128186460 - 5321, 128186460 - 1705, key) + size)
    }

    // The decoder gets its own slice starting at the body's first byte and ending exactly at its
    // size, never at the end of the pooled buffer.
    body.rewind() // rewind before slice
    val decodeBuffer = body.slice()
    decodeBuffer.limit(size)

    val frame = FrameCodec.decode(decodeBuffer)
    if (logger.isTraceEnabled) logger.trace(name + decryptString(128186460 - 5296, -128186460 + 9934, key) + frame + "")
    return frame
  }

  /**
   * These internal accessors expose private state and helpers unchanged to code outside this
   * class.
   */
  internal fun getChannel(): ByteChannel = channel

  internal fun getIncomingChannel(): NamedChannel<Frame> = incomingChannel

  internal fun getErrorChannel(): NamedChannel<Throwable> = errorChannel

  internal fun readFrameOf(): Frame? = readFrame()

  internal suspend fun sendFrameOf(frame: Frame) = sendFrame(frame)

  internal suspend fun sendErrorOf(t: Throwable) = sendError(t)

  private suspend fun sendFrame(frame: Frame) {
    sendTo(incomingChannel, frame)
  }

  private suspend fun sendError(t: Throwable) {
    sendTo(errorChannel, t)
  }

  /**
   * Both channels are unbounded, so send does not suspend for capacity; on a closed channel it
   * throws.
   */
  private suspend fun <T : Any> sendTo(channel: NamedChannel<T>, entry: T) {
    val key = 6438466031264L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(name + decryptString(-310111620 + 38415, 310111620 - 45105, key) + channel.name() +
                   decryptString(-310111620 + 38412, 310111620 - 29523, key) + entry)
    }
    channel.channel.send(entry)
  }

  /**
   * The collector lives on the caller's lifetime, not the connection's, and runs filter and action
   * on the IO dispatcher.
   */
  private fun <T : Any> subscribeFlow(
    lifetime: Lifetime,
    flow: NamedFlow<T>,
    filter: (T) -> Boolean = { true },
    action: (T) -> Unit,
  ) {
    val key = 32095328274469L.toInt()
    if (logger.isDebugEnabled) logger.debug(decryptString(962315940 - 6296, 962315940 - 11362, key) + flow.name())
    // Subscribing after start() is only logged; a subscriber added then misses anything emitted
    // before it started collecting.
    if (isStarted) logger.warn(name + decryptString(962315940 - 6297, -962315940 - 13149, key))
    lifetime.launch(Dispatchers.IO) {
      flow.flow.collect {
        if (filter(it)) {
          action(it)
        }
      }
    }
  }

  /**
   * Moves entries from an unbounded channel into a shared flow until cancellation or until the
   * channel is closed.
   */
  private fun <T : Any> pump(chan: NamedChannel<T>, flow: NamedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      // A MutableSharedFlow built without replay drops emits that have no subscriber, so the pump
      // waits until at least one collector exists. Entries stay queued in the channel until then.
      flow.flow.subscriptionCount.first { it > 0 }
      while (isActive) {
        try {
          val received = chan.channel.receive()
          flow.flow.emit(received)
        }
        catch (ce: CancellationException) {
          // Cancellation and a closed channel both end the loop quietly; any other failure is
          // reported and the loop continues.
          break
        }
        catch (closed: ClosedReceiveChannelException) {
          break
        }
        catch (t: Throwable) {
          // A failure here is itself sent to errorChannel, so the error pump can report its own
          // failures to errors subscribers.
          sendError(t)
        }
      }
    }
  }

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // builds the encoded string table from two packed blobs of length-prefixed chunks
    init {
      // Holds 40 entries, which matches the size of decodedStrings and the range of slots that
      // decryptString can look up.
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 8
      var offset = -1
      var key = 82
      var lastBlob = false
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // Each character is XORed with the running key combined with a mask that repeats every
          // seven positions.
          val mask = when (position % 7) {
            0 -> 42
            1 -> 47
            2 -> 53
            3 -> 15
            4 -> 15
            5 -> 54
            else -> 6
          }
          chars[position] = (chars[position].code xor (key xor mask)).toChar()
          position++
        }
        while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < blobLength) {
          // The character after each chunk gives the length of the next chunk.
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) {
          break
        }
        // After the first blob runs out, the second one is read with its own first chunk length
        // and key, and lastBlob ends the loop once it is consumed.
        blob = ""
        blobLength = blob.length
        chunkLength = 42
        offset = -1
        key = 118
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(40)
    }

    private val logger = Logger.getInstance(FrameConnection::class.java)
    internal val LOG: Logger get() = logger

    /**
     * 65536 bytes is the largest frame, header included, that send builds in a pooled buffer, and
     * the largest body that readFrame reads into one.
     */
    private const val BUFFER_SIZE = 64 * 1024
    private const val HEADER_SIZE = 4
    private const val INITIAL_POSITION = 0
    private const val MAX_FRAME_SIZE = 300_000_000

    /**
     * Reads and writes use separate per-thread buffers, so one thread can read and send at the
     * same time without sharing storage, and no two threads share a buffer.
     */
    private val READ_BUFFERS = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val WRITE_BUFFERS = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    // decodes an entry of the string table once and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index, key and a fixed constant XORed together, and the
      // decoded string is cached there after its first use.
      val slot = (index xor key xor 0xffffa60a.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The shift comes from the table entry for the low byte of the still-encoded first
        // character.
        val shift = when (chars[0].code and 0xff) {
          0 -> 2
          1 -> 144
          2 -> 39
          3 -> 224
          4 -> 20
          5 -> 129
          6 -> 40
          7 -> 30
          8 -> 55
          9 -> 165
          10 -> 131
          11 -> 54
          12 -> 192
          13 -> 22
          14 -> 254
          15 -> 16
          16 -> 67
          17 -> 170
          18 -> 149
          19 -> 251
          20 -> 159
          21 -> 19
          22 -> 172
          23 -> 243
          24 -> 240
          25 -> 52
          26 -> 171
          27 -> 211
          28 -> 201
          29 -> 152
          30 -> 158
          31 -> 105
          32 -> 248
          33 -> 246
          34 -> 110
          35 -> 107
          36 -> 252
          37 -> 115
          38 -> 103
          39 -> 191
          40 -> 213
          41 -> 234
          42 -> 17
          43 -> 196
          44 -> 114
          45 -> 95
          46 -> 50
          47 -> 175
          48 -> 177
          49 -> 205
          50 -> 11
          51 -> 79
          52 -> 57
          53 -> 166
          54 -> 128
          55 -> 97
          56 -> 226
          57 -> 220
          58 -> 25
          59 -> 91
          60 -> 255
          61 -> 210
          62 -> 178
          63 -> 133
          64 -> 151
          65 -> 241
          66 -> 140
          67 -> 49
          68 -> 236
          69 -> 141
          70 -> 235
          71 -> 113
          72 -> 53
          73 -> 155
          74 -> 43
          75 -> 130
          76 -> 63
          77 -> 231
          78 -> 212
          79 -> 183
          80 -> 137
          81 -> 188
          82 -> 146
          83 -> 70
          84 -> 237
          85 -> 87
          86 -> 250
          87 -> 99
          88 -> 180
          89 -> 219
          90 -> 187
          91 -> 75
          92 -> 59
          93 -> 66
          94 -> 102
          95 -> 190
          96 -> 60
          97 -> 31
          98 -> 98
          99 -> 139
          100 -> 176
          101 -> 5
          102 -> 111
          103 -> 42
          104 -> 119
          105 -> 249
          106 -> 214
          107 -> 37
          108 -> 7
          109 -> 138
          110 -> 90
          111 -> 23
          112 -> 47
          113 -> 4
          114 -> 193
          115 -> 203
          116 -> 82
          117 -> 162
          118 -> 104
          119 -> 199
          120 -> 198
          121 -> 160
          122 -> 3
          123 -> 27
          124 -> 202
          125 -> 26
          126 -> 218
          127 -> 123
          128 -> 73
          129 -> 207
          130 -> 148
          131 -> 71
          132 -> 173
          133 -> 228
          134 -> 84
          135 -> 186
          136 -> 41
          137 -> 56
          138 -> 12
          139 -> 100
          140 -> 117
          141 -> 157
          142 -> 132
          143 -> 62
          144 -> 233
          145 -> 189
          146 -> 225
          147 -> 184
          148 -> 18
          149 -> 112
          150 -> 143
          151 -> 36
          152 -> 10
          153 -> 232
          154 -> 125
          155 -> 38
          156 -> 208
          157 -> 48
          158 -> 28
          159 -> 135
          160 -> 89
          161 -> 88
          162 -> 72
          163 -> 51
          164 -> 8
          165 -> 181
          166 -> 126
          167 -> 76
          168 -> 21
          169 -> 69
          170 -> 230
          171 -> 142
          172 -> 77
          173 -> 109
          174 -> 209
          175 -> 93
          176 -> 61
          177 -> 14
          178 -> 101
          179 -> 179
          180 -> 83
          181 -> 174
          182 -> 86
          183 -> 13
          184 -> 29
          185 -> 121
          186 -> 134
          187 -> 80
          188 -> 229
          189 -> 58
          190 -> 145
          191 -> 161
          192 -> 200
          193 -> 15
          194 -> 216
          195 -> 81
          196 -> 136
          197 -> 150
          198 -> 206
          199 -> 127
          200 -> 122
          201 -> 106
          202 -> 24
          203 -> 124
          204 -> 156
          205 -> 245
          206 -> 244
          207 -> 33
          208 -> 195
          209 -> 153
          210 -> 46
          211 -> 197
          212 -> 9
          213 -> 108
          214 -> 223
          215 -> 74
          216 -> 221
          217 -> 34
          218 -> 64
          219 -> 45
          220 -> 253
          221 -> 68
          222 -> 204
          223 -> 78
          224 -> 167
          225 -> 116
          226 -> 247
          227 -> 194
          228 -> 6
          229 -> 169
          230 -> 185
          231 -> 85
          232 -> 154
          233 -> 120
          234 -> 238
          235 -> 32
          236 -> 65
          237 -> 44
          238 -> 147
          239 -> 215
          240 -> 217
          241 -> 182
          242 -> 168
          243 -> 96
          244 -> 227
          245 -> 222
          246 -> 35
          247 -> 239
          248 -> 242
          249 -> 164
          250 -> 0
          251 -> 94
          252 -> 1
          253 -> 92
          254 -> 118
          else -> 163
        }
        // The even and odd keys come from the low byte and the second byte of seed XOR key, each
        // reduced by the shift and wrapped into 0..255.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character the key is rotated right by three bits within one byte, then
            // XORed with the decoded character, so every output depends on the ones before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interning makes repeat calls return the same instance from the cache.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
