/*
 * Keeps a client connected by pairing a stream of connection settings with a subscription to wire
 * state changes. collectConnectionInfo collects a StateFlow of ConnectionInfo on the IO
 * dispatcher; for each value, maintainConnection takes a fresh lifetime from the
 * SequentialLifetimes chain, runs connect, waits for connectedSignal, then reports the elapsed
 * time to CodeWithMeLifecycleLogger. connectedSignal is emitted only by onWireStateChanged, which
 * sessionLoop subscribes to transport.W() for a nested lifetime, so the reconnection report
 * depends on sessionLoop running too. connect builds a wire and branches on the result of x.s: it
 * either throws ConnectionFailedException or hands the wire to the transport and suspends until a
 * state flow changes. Log text is assembled from encoded strings in the companion, which are
 * decoded on first use and then cached.
 */
package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.I.O
import com.intellij.platform.split.connection.s.P
import com.intellij.platform.split.connection.s.q.x
import com.intellij.platform.split.connection.s.s.T.q
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.connection.exceptions.ConnectionFailedException
import com.jetbrains.thinclient.connection.exceptions.ConnectionRejectedException
import com.jetbrains.thinclient.link.remDevLinkFlowType

import kotlin.time.Duration
import kotlin.time.TimeSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class ConnectionManager(val context: ConnectionHandle) {
  /**
   * Each lifetimes.next() terminates the previously issued lifetime before returning a new one, so
   * a new settings value tears down the wire that connect bound to the old lifetime.
   */
  internal val lifetimes = SequentialLifetimes(context.lifetime)
  private val transport = context.transport
  /**
   * These three values are read once at construction; later calls use these cached copies.
   */
  private val clientName: String = context.transport.s()
  private val clientId: ClientId = context.transport.I()
  private val sessionId: String = context.sessionInfo.W()

  // Keeps only the latest signal so that a late collector still receives it
  private val connectedSignal = MutableSharedFlow<Unit>(1, 0, BufferOverflow.DROP_OLDEST)

  /**
   * Writes at info level through the companion LOG, with the message prefixed by decoded text and
   * clientName.
   */
  internal fun log(logger: Logger, message: String, cause: Throwable? = null) {
    // toInt keeps only the low 32 bits of the Long; the result is the key passed to every decrypt
    // call in this method.
    val key = 56870641716468L.toInt()
    LOG.info(decrypt(-979762532, -979746501, key) + clientName + decrypt(-979762529, 979742800, key) + message, cause)
  }

  internal suspend fun connect(
    transportLifetime: Lifetime,
    connectionSettings: ConnectionInfo,
  ) {
    val key = 115208237289364L.toInt()
    // The endpoints taken from the connection are given to wireFactory before a wire is requested
    // from it with the same lifetime.
    val wireFactory = q(transportLifetime)
    val connection = TransportConnector.createWire(
      transportLifetime,
      connectionSettings,
      null,
    )
    val endpoints = connection.s()
    wireFactory.s(endpoints)
    log(LOG, decrypt(-34553346, 34561758, key))
    val wire = wireFactory.s(transportLifetime)
    LOG.info(decrypt(-34553351, -34548506, key) + clientName + decrypt(-34553352, 34569230, key) + wire.getName())
    // This local holds the same value as the field and is passed to x.s below.
    val clientId = this.clientId
    val appInfo = ThinClientEnvironment.current().appInfo()
    val result = x.s(clientId, appInfo, wire)

    when (result) {
      is com.intellij.platform.split.connection.s.q.K -> {
        throw ConnectionFailedException(transport.getName() + decrypt(-34553349, -34548582, key))
      }
      is com.intellij.platform.split.connection.s.q.J -> {
        LOG.info(transport.s() + decrypt(-34553350, -34565642, key) + clientId.value)
        log(LOG, decrypt(-34553356, -34543511, key) + wire.getName())
        transport.s(wire)
        log(LOG, decrypt(-34553353, 34539134, key))

        // Waits until the wire state changes from x
        transport.W().nextValue {
          it != com.intellij.platform.split.connection.s.x
        }
      }
      null -> {
        // This runs on the wire before the exception leaves connect.
        wire.s().D()
        throw ConnectionFailedException(transport.getName() + decrypt(-34553355, 34562617, key))
      }
    }
    // The return value is discarded; K and null both throw, so J is the only matched branch that
    // reaches this call.
    transport.s()
  }

  /**
   * This returns Nothing because a StateFlow never completes: the function ends only by
   * cancellation or by an exception from connect.
   */
  suspend fun collectConnectionInfo(connectionInfoFlow: StateFlow<ConnectionInfo>): Nothing = withContext(Dispatchers.IO) {
    maintainConnection(connectionInfoFlow)
    awaitCancellation()
  }

  private suspend fun maintainConnection(connectionInfoFlow: StateFlow<ConnectionInfo>) {
    coroutineScope {
      // collectLatest cancels the block still running for the previous settings, including a
      // pending connect or first(). An exception thrown by connect propagates through
      // coroutineScope and ends the collection.
      connectionInfoFlow.collectLatest { connectionSettings ->
        val started = TimeSource.Monotonic.markNow()
        connect(lifetimes.next(), connectionSettings)
        connectedSignal.first()
        reportReconnection(started.elapsedNow())
      }
    }
  }

  /** Hands the transport's wire states to [onWireStateChanged] while a reconnection runs. */
  internal suspend fun sessionLoop(connectionInfo: ConnectionInfo, scope: CoroutineScope) {
    // Terminating this nested lifetime in finally removes the advise subscription when the caller
    // is cancelled or when context.lifetime ends.
    val loopLifetime = context.lifetime.createNested()
    try {
      transport.W().advise(loopLifetime) { onWireStateChanged(it) }
      awaitCancellation()
    }
    finally {
      loopLifetime.terminate()
    }
  }

  /**
   * The value x returns without emitting. P throws with wireState.s() as the message, and no
   * signal is emitted. The values w, F and W fall through to the emit; F and W first record the
   * connection failure, with ping values read at that moment.
   */
  fun onWireStateChanged(wireState: com.intellij.platform.split.connection.s.m) {
    val key = 17473770652990L.toInt()
    LOG.info(decrypt(-1843704999, 1843702888, key) + wireState)
    when (wireState) {
      com.intellij.platform.split.connection.s.x -> return
      is P -> {
        throw ConnectionRejectedException(wireState.s())
      }
      com.intellij.platform.split.connection.s.w -> {}
      is com.intellij.platform.split.connection.s.F, com.intellij.platform.split.connection.s.W -> {
        log(LOG, decrypt(-1843705000, 1843703473, key) + wireState + decrypt(-1843705017, 1843712676, key))
        CodeWithMeLifecycleLogger.onConnectionFailed(sessionId,
                                                     context.pingTracker.getPingDirect().value,
                                                     context.pingTracker.getPingUiThread().value)
      }
    }
    // Because F and W also reach this emit, a first() waiting in maintainConnection resumes after
    // a failure state as well as after w.
    connectedSignal.tryEmit(Unit)
  }

  internal fun reportReconnection(reconnectionDuration: Duration) {
    val pingTracker = context.pingTracker
    // inWholeMilliseconds truncates the duration, so 1999.9 ms is reported as 1999. Ping values
    // are read at call time, not when the connection attempt started.
    CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.sessionInfo.s(),
      true,
      sessionId,
      pingTracker.getPingDirect().value,
      pingTracker.getPingUiThread().value,
      reconnectionDuration.inWholeMilliseconds,
      O.s(context.sessionInfo),
      remDevLinkFlowType,
    )
  }

  companion object {
    /**
     * Both arrays have 19 slots indexed by the slot that decrypt computes. The encoded array is
     * filled when the class is initialized, and the decoded one is filled lazily.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(19)
    private val LOG = Logger.getInstance(Companion::class.java)
    internal val logger: Logger get() = LOG

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(19)
      // The second call starts at the count returned by the first, so its strings follow the first
      // call's strings in the same array.
      val count = unpackChunks("", 10, 28, strings, 0)
      unpackChunks("", 5, 103, strings, count)
      return strings
    }

    // Each chunk is followed by a char holding the length of the next chunk
    private fun unpackChunks(blob: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // j restarts at 0 for each chunk, so the per-char mask cycles through seven values from
          // the start of every chunk.
          chars[j] = (chars[j].code xor (mask xor chunkMask(j % 7))).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
      }
    }

    private fun chunkMask(index: Int): Int = when (index) {
      0 -> 75
      1 -> 11
      2 -> 52
      3 -> 109
      4 -> 24
      5 -> 95
      else -> 6
    }

    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the XOR are kept as the slot, which must fall inside the 19-slot
      // arrays.
      val slot = (index xor key xor 0xffffce69.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // chars[0] is read for the offset before the loop overwrites it.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = seed xor key
        // The even key comes from the low byte and the odd key from the second byte of seed xor
        // key, each reduced by the offset and wrapped into 0..255. For example, with mixed 0x1234
        // and offset 60, the even key is 52-60+256 = 248 and the odd key is 18-60+256 = 214.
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
            // Each key is rotated right by 3 within 8 bits and then mixed with the char just
            // decoded, so every later char depends on the earlier ones. For example, a key of 1
            // becomes 32 before the XOR.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is cached, so each slot is decoded at most once per cache fill.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * The argument is masked to 0..255, so 255 is the only input that reaches the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 40; 1 -> 123; 2 -> 250; 3 -> 160; 4 -> 32; 5 -> 146; 6 -> 64; 7 -> 154
      8 -> 71; 9 -> 99; 10 -> 168; 11 -> 89; 12 -> 19; 13 -> 5; 14 -> 35; 15 -> 197
      16 -> 110; 17 -> 182; 18 -> 157; 19 -> 62; 20 -> 73; 21 -> 215; 22 -> 209; 23 -> 51
      24 -> 61; 25 -> 201; 26 -> 187; 27 -> 118; 28 -> 16; 29 -> 180; 30 -> 131; 31 -> 34
      32 -> 139; 33 -> 140; 34 -> 174; 35 -> 119; 36 -> 114; 37 -> 249; 38 -> 10; 39 -> 136
      40 -> 218; 41 -> 158; 42 -> 124; 43 -> 28; 44 -> 190; 45 -> 50; 46 -> 153; 47 -> 26
      48 -> 15; 49 -> 205; 50 -> 4; 51 -> 78; 52 -> 100; 53 -> 122; 54 -> 102; 55 -> 47
      56 -> 149; 57 -> 241; 58 -> 243; 59 -> 210; 60 -> 225; 61 -> 54; 62 -> 39; 63 -> 191
      64 -> 88; 65 -> 55; 66 -> 185; 67 -> 233; 68 -> 148; 69 -> 130; 70 -> 173; 71 -> 38
      72 -> 112; 73 -> 3; 74 -> 137; 75 -> 145; 76 -> 242; 77 -> 117; 78 -> 176; 79 -> 194
      80 -> 192; 81 -> 206; 82 -> 161; 83 -> 169; 84 -> 255; 85 -> 143; 86 -> 144; 87 -> 107
      88 -> 115; 89 -> 202; 90 -> 8; 91 -> 216; 92 -> 232; 93 -> 23; 94 -> 17; 95 -> 103
      96 -> 251; 97 -> 142; 98 -> 120; 99 -> 94; 100 -> 31; 101 -> 235; 102 -> 37; 103 -> 69
      104 -> 228; 105 -> 171; 106 -> 150; 107 -> 253; 108 -> 248; 109 -> 129; 110 -> 33; 111 -> 238
      112 -> 101; 113 -> 240; 114 -> 63; 115 -> 42; 116 -> 77; 117 -> 198; 118 -> 133; 119 -> 128
      120 -> 111; 121 -> 132; 122 -> 196; 123 -> 11; 124 -> 1; 125 -> 116; 126 -> 12; 127 -> 109
      128 -> 141; 129 -> 167; 130 -> 231; 131 -> 138; 132 -> 177; 133 -> 82; 134 -> 234; 135 -> 14
      136 -> 203; 137 -> 24; 138 -> 93; 139 -> 9; 140 -> 204; 141 -> 44; 142 -> 181; 143 -> 179
      144 -> 127; 145 -> 58; 146 -> 2; 147 -> 91; 148 -> 53; 149 -> 60; 150 -> 108; 151 -> 80
      152 -> 87; 153 -> 96; 154 -> 59; 155 -> 92; 156 -> 186; 157 -> 21; 158 -> 227; 159 -> 105
      160 -> 25; 161 -> 113; 162 -> 212; 163 -> 195; 164 -> 252; 165 -> 147; 166 -> 183; 167 -> 156
      168 -> 226; 169 -> 70; 170 -> 74; 171 -> 18; 172 -> 239; 173 -> 222; 174 -> 135; 175 -> 43
      176 -> 66; 177 -> 189; 178 -> 98; 179 -> 20; 180 -> 199; 181 -> 159; 182 -> 72; 183 -> 0
      184 -> 67; 185 -> 86; 186 -> 29; 187 -> 81; 188 -> 172; 189 -> 230; 190 -> 214; 191 -> 245
      192 -> 95; 193 -> 68; 194 -> 188; 195 -> 224; 196 -> 46; 197 -> 200; 198 -> 151; 199 -> 217
      200 -> 76; 201 -> 207; 202 -> 125; 203 -> 229; 204 -> 219; 205 -> 170; 206 -> 85; 207 -> 163
      208 -> 90; 209 -> 52; 210 -> 22; 211 -> 126; 212 -> 57; 213 -> 208; 214 -> 247; 215 -> 56
      216 -> 162; 217 -> 36; 218 -> 106; 219 -> 213; 220 -> 184; 221 -> 27; 222 -> 254; 223 -> 152
      224 -> 155; 225 -> 49; 226 -> 6; 227 -> 65; 228 -> 236; 229 -> 13; 230 -> 48; 231 -> 178
      232 -> 79; 233 -> 41; 234 -> 221; 235 -> 45; 236 -> 7; 237 -> 223; 238 -> 97; 239 -> 104
      240 -> 134; 241 -> 175; 242 -> 244; 243 -> 83; 244 -> 84; 245 -> 246; 246 -> 121; 247 -> 75
      248 -> 211; 249 -> 237; 250 -> 30; 251 -> 220; 252 -> 166; 253 -> 164; 254 -> 193
      else -> 165
    }
  }
}
