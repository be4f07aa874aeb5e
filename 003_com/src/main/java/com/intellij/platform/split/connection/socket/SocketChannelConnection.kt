/*
 * Wraps a socket channel that must already be open as a byte-channel connection, and reports its
 * progress through the connected property. The constructor logs each change of connected together
 * with its previous value. It also runs runConnection on Dispatchers.IO for as long as the
 * lifetime lives, and registers onLifetimeTerminated to cancel that job and close the channel.
 * runConnection finishes the pending connect, waits for the channel to report connected, publishes
 * ActiveState, then polls until the channel stops reporting connected. All log and message texts
 * come from the companion's decode, which decodes constants by index and caches them.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.shared.config.settings.ConnectionSettingsKeys
import com.intellij.platform.split.connection.state2.ActiveState
import com.intellij.platform.split.connection.state2.ConnectionError
import com.intellij.platform.split.connection.state2.ConnectionState
import com.intellij.platform.split.connection.state2.Disconnected
import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible

internal class SocketChannelConnection(lifetime: Lifetime, name: String, private val socketChannel: SocketChannel) : ByteChannelConnection {
  /**
   * The result of decode is a fixed prefix; the caller's name is appended after it, and this
   * combined name starts every log line below.
   */
  override val name: String = decode(1830916830 + 6712, -1830916830 - 5605, 40748818762166L.toInt()) + name
  override val connected: ThreadSafeValueProperty = ThreadSafeValueProperty()
  /**
   * This is the same object as socketChannel, so closing the socket in onLifetimeTerminated also
   * ends any I/O done through byteChannel.
   */
  override val byteChannel: ByteChannel = socketChannel

  init {
    val salt = 40748818762166L.toInt()
    // A channel that is already closed fails construction with IllegalArgumentException; the lazy
    // message is only built in that case.
    require(socketChannel.isOpen) {
      this.name + decode(1830916830 + 6707, 1830916830 + 13033, salt) + javaClass.simpleName +
      decode(1830916830 + 6706, 1830916830 + 67, salt)
    }
    connected.adviseWithPrev(lifetime) { oldState, newState -> Logging.getLogger().info(describeChange(oldState.asNullable, newState)) }
    // This passes the Socket millis setting value and a termination callback that receives the
    // launched job, so the callback can cancel the same job that runs runConnection.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decode(1830916830 + 6709, 1830916830 - 2522, salt),
                                                            ConnectionSettingsKeys.Socket.millis().getValue(),
                                                            { job -> onLifetimeTerminated(job) }, Dispatchers.IO) {
      runConnection()
    }
  }

  /**
   * The job is cancelled before the close, so runConnection's delay loops stop at their next
   * suspension. Closing the channel also makes its waiting loops exit. Cancellation exceptions
   * from close are rethrown so cancellation keeps propagating. Any other failure is only logged as
   * a warning, so termination goes on.
   */
  private fun onLifetimeTerminated(job: Job) {
    job.cancel()
    if (socketChannel.isOpen) {
      val logger = Logging.getLogger()
      try {
        socketChannel.close()
      }
      catch (e: ProcessCanceledException) {
        throw e
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (t: Throwable) {
        logger.warn(null, t)
      }
    }
  }

  /**
   * Failures are reported through connected instead of being thrown; only cancellation leaves this
   * method as an exception, after it is logged.
   */
  private suspend fun runConnection() {
    val salt = 40859450554569L.toInt()
    // The 10 ms interval paces the wait for the connect to complete. The 50 ms interval paces the
    // later checks of whether the channel is still connected.
    val timeout = 10.milliseconds
    val connectCheckFrequency = 50.milliseconds
    try {
      Logging.getLogger().debug { name + decode(-1426696950 - -18275, -1426696950 - -(-25540).toChar().code, salt) }
      try {
        Logging.getLogger().trace { name + decode(-1426696950 - -18264, 1426696950 - 20356, salt) }
        // Completes the connect that was started on the channel
        runInterruptible { socketChannel.finishConnect() }
      }
      catch (t: Throwable) {
        Logging.getLogger().warn(name + decode(-1426696950 - -18265, 1426696950 - 30936, salt), t)
        // A failed finishConnect ends the run at ConnectionError without ever reaching ActiveState
        // or Disconnected.
        connected.updateValue(ConnectionError(t))
        return
      }
      Logging.getLogger().trace { name + decode(-1426696950 - -18262, 1426696950 - (-32032).toChar().code, salt) }

      // Waits until the channel is connected or gets closed
      while (!socketChannel.isConnected && socketChannel.isOpen) {
        delay(timeout)
      }
      // The wait loop also exits when the channel closes, for example through
      // onLifetimeTerminated. That case is reported as a ConnectionError that wraps an
      // IOException, not as ActiveState.
      if (!socketChannel.isOpen) {
        Logging.getLogger().trace { name + decode(-1426696950 - -18263, 1426696950 - 31769, salt) }
        connected.updateValue(ConnectionError(IOException(decode(-1426696950 - -18268, 1426696950 - (-31160).toChar().code, salt))))
        return
      }
      Logging.getLogger().debug { name + decode(-1426696950 - -18269, 1426696950 - (-31505).toChar().code, salt) }
      connected.set(ActiveState)
      Logging.getLogger().debug { name + decode(-1426696950 - -18266, 1426696950 - (-26516).toChar().code, salt) }

      try {
        // The loop leaves once isConnected turns false, for example after the channel is closed.
        while (socketChannel.isConnected) {
          delay(connectCheckFrequency)
        }
      }
      catch (t: Throwable) {
        // Usually reached through cancellation of a delay. Disconnected is set first so observers
        // do not stay at ActiveState, then the throwable goes on to the outer handlers.
        Logging.getLogger().debug { name + decode(-1426696950 - -18288, -1426696950 - -(-24437).toChar().code, salt) }
        connected.set(Disconnected)
        throw t
      }

      Logging.getLogger().debug { name + decode(-1426696950 - -18267, -1426696950 - -11430, salt) }
      connected.set(Disconnected)
      Logging.getLogger().debug { name + decode(-1426696950 - -18289, 1426696950 - 18676, salt) }
    }
    catch (e: CancellationException) {
      Logging.getLogger().debug { name + decode(-1426696950 - -18286, 1426696950 - 13612, salt) }
      throw e
    }
    catch (t: Throwable) {
      // Any non-cancellation failure, including one rethrown from the polling loop, becomes a
      // ConnectionError. It is not rethrown, so the launched job completes normally.
      Logging.getLogger().warn(name + decode(-1426696950 - -18287, -1426696950 - -(-30204).toChar().code, salt) + t.message, t)
      connected.updateValue(ConnectionError(t))
    }
  }

  private companion object {
    /**
     * Holds the 24 masked constants built once when the class loads; decodedStrings caches their
     * decoded forms at the same indices.
     */
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Unpacks the encoded string constants, stored as length-prefixed chunks of two blobs
    init {
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var blob = ""
      var blobLength = "".length
      // The first chunk of the first blob is 8 chars long, and the first chunk of the second blob
      // is 7. Every later length is read from the char right after the previous chunk.
      var chunkLength = 8
      var position = -1
      var key = 127
      var firstBlob = true
      while (true) {
        // position starts at -1 so this increment lands on 0 for the first chunk. After each later
        // chunk, the increment skips over the length char.
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 91
            1 -> 124
            2 -> 44
            3 -> 18
            4 -> 89
            5 -> 60
            else -> 51
          }
          // Each char is XORed with key XOR a mask that cycles with index mod 7. For example,
          // index 9 gives 9 mod 7 = 2, mask 44, and with key 127 the value used is 127 xor 44 =
          // 83.
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        }
        while (chars.size > index)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // When the first blob runs out, the loop restarts on the second blob with key 95. When the
        // second blob runs out, the loop stops.
        if (!firstBlob) {
          break
        }
        blob = ""
        blobLength = "".length
        chunkLength = 7
        position = -1
        key = 95
        firstBlob = false
      }
      encryptedStrings = strings
      // Starts all null; decode fills each slot on first use.
      decodedStrings = arrayOfNulls(24)
    }

    // Decodes the string constant selected by the given values and caches it
    private fun decode(id: Int, keyBits: Int, salt: Int): String {
      // Only the low 16 bits of id XOR salt XOR the constant are kept, and the result must fall
      // within the 24 slots.
      val index = (id xor salt xor 0xffffa4a3.toInt()) and 0xffff
      // Each slot is decoded once, interned, and then served from the cache.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first char selects a start value from this table, and that value is
        // subtracted from both keys.
        val start = when (chars[0].code and 0xff) {
          0 -> 12; 1 -> 182; 2 -> 217; 3 -> 89; 4 -> 186; 5 -> 246; 6 -> 53; 7 -> 55
          8 -> 52; 9 -> 227; 10 -> 90; 11 -> 137; 12 -> 224; 13 -> 40; 14 -> 171; 15 -> 125
          16 -> 47; 17 -> 43; 18 -> 237; 19 -> 238; 20 -> 15; 21 -> 119; 22 -> 234; 23 -> 6
          24 -> 120; 25 -> 149; 26 -> 155; 27 -> 58; 28 -> 4; 29 -> 108; 30 -> 59; 31 -> 180
          32 -> 170; 33 -> 190; 34 -> 158; 35 -> 175; 36 -> 76; 37 -> 241; 38 -> 17; 39 -> 11
          40 -> 219; 41 -> 14; 42 -> 105; 43 -> 41; 44 -> 16; 45 -> 243; 46 -> 204; 47 -> 228
          48 -> 64; 49 -> 31; 50 -> 191; 51 -> 166; 52 -> 112; 53 -> 72; 54 -> 113; 55 -> 128
          56 -> 254; 57 -> 153; 58 -> 136; 59 -> 141; 60 -> 187; 61 -> 207; 62 -> 92; 63 -> 210
          64 -> 86; 65 -> 231; 66 -> 193; 67 -> 206; 68 -> 63; 69 -> 239; 70 -> 19; 71 -> 176
          72 -> 201; 73 -> 139; 74 -> 74; 75 -> 159; 76 -> 104; 77 -> 57; 78 -> 213; 79 -> 220
          80 -> 75; 81 -> 152; 82 -> 124; 83 -> 233; 84 -> 61; 85 -> 103; 86 -> 82; 87 -> 67
          88 -> 114; 89 -> 35; 90 -> 130; 91 -> 250; 92 -> 79; 93 -> 251; 94 -> 60; 95 -> 91
          96 -> 18; 97 -> 48; 98 -> 203; 99 -> 154; 100 -> 240; 101 -> 28; 102 -> 223; 103 -> 161
          104 -> 30; 105 -> 101; 106 -> 225; 107 -> 148; 108 -> 127; 109 -> 121; 110 -> 84; 111 -> 13
          112 -> 151; 113 -> 71; 114 -> 77; 115 -> 23; 116 -> 164; 117 -> 39; 118 -> 211; 119 -> 181
          120 -> 168; 121 -> 24; 122 -> 70; 123 -> 198; 124 -> 199; 125 -> 215; 126 -> 49; 127 -> 178
          128 -> 173; 129 -> 247; 130 -> 118; 131 -> 167; 132 -> 116; 133 -> 27; 134 -> 26; 135 -> 93
          136 -> 1; 137 -> 216; 138 -> 8; 139 -> 29; 140 -> 117; 141 -> 140; 142 -> 81; 143 -> 189
          144 -> 253; 145 -> 145; 146 -> 229; 147 -> 37; 148 -> 69; 149 -> 147; 150 -> 165; 151 -> 218
          152 -> 99; 153 -> 195; 154 -> 111; 155 -> 156; 156 -> 135; 157 -> 20; 158 -> 244; 159 -> 45
          160 -> 95; 161 -> 183; 162 -> 188; 163 -> 197; 164 -> 22; 165 -> 66; 166 -> 174; 167 -> 2
          168 -> 150; 169 -> 221; 170 -> 131; 171 -> 169; 172 -> 94; 173 -> 122; 174 -> 62; 175 -> 0
          176 -> 50; 177 -> 236; 178 -> 65; 179 -> 73; 180 -> 98; 181 -> 142; 182 -> 10; 183 -> 25
          184 -> 85; 185 -> 184; 186 -> 132; 187 -> 133; 188 -> 110; 189 -> 83; 190 -> 226; 191 -> 32
          192 -> 157; 193 -> 212; 194 -> 96; 195 -> 162; 196 -> 78; 197 -> 87; 198 -> 230; 199 -> 205
          200 -> 134; 201 -> 33; 202 -> 36; 203 -> 97; 204 -> 5; 205 -> 245; 206 -> 38; 207 -> 144
          208 -> 179; 209 -> 232; 210 -> 235; 211 -> 209; 212 -> 3; 213 -> 160; 214 -> 200; 215 -> 249
          216 -> 222; 217 -> 106; 218 -> 252; 219 -> 194; 220 -> 129; 221 -> 88; 222 -> 172; 223 -> 21
          224 -> 126; 225 -> 44; 226 -> 214; 227 -> 248; 228 -> 9; 229 -> 146; 230 -> 46; 231 -> 255
          232 -> 34; 233 -> 208; 234 -> 192; 235 -> 102; 236 -> 138; 237 -> 115; 238 -> 68; 239 -> 177
          240 -> 51; 241 -> 7; 242 -> 242; 243 -> 143; 244 -> 196; 245 -> 123; 246 -> 80; 247 -> 163
          248 -> 185; 249 -> 107; 250 -> 109; 251 -> 56; 252 -> 42; 253 -> 202; 254 -> 54
          else -> 100
        }
        // The low byte of mixed seeds the even-position key, and its second byte seeds the
        // odd-position key; each result is wrapped into 0..255. For example, a low byte of 10 with
        // start 20 gives -10, which becomes 246.
        val mixed = keyBits xor salt
        var evenKey = (mixed and 0xff) - start
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - start
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys. After each char, its key is rotated
        // right by 3 within 8 bits and XORed with the decoded char, so chars must be processed in
        // order.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
