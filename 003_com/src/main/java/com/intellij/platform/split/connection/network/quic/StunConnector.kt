/*
 * Finds the address a datagram socket is seen under from outside by sending STUN binding requests
 * to one or more servers and reading the mapped address from their replies.
 * maintainStunServerConnection starts one daemon thread per server that resends a single encoded
 * request on a fixed delay. On the same socket, addStunPacketsHandler listens for packets from
 * that server and passes each mapped address to a callback that completes a future.
 * getStunnedAddress runs this for a list of servers under a nested lifetime, takes the first
 * address that arrives, and stops all probing by ending that lifetime. Log texts come from
 * decryptString, which decodes table entries on first use and caches them.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack

object StunConnector {
  // Encoded string table, decoded when the object is initialized
  private val encryptedStrings: Array<String?> = decodeStringTable()

  /**
   * Cache of decoded texts, indexed by the same slot number as encryptedStrings. A null entry
   * means that slot has not been decoded yet.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(38)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * Used only to encode the binding request built in maintainStunServerConnection.
   */
  private val stunStack: StunStack = StunStack()

  /**
   * Spawns a background thread that probes the STUN server every [pingDelay] while [lifetime] is alive.
   * The returned [CompletableFuture] is completed with the mapped address from the server's response.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1),
  ): CompletableFuture<InetSocketAddress> {
    // Completed by the packet handler. CompletableFuture.complete has effect only the first time,
    // so later replies never change the address seen by callers. Nothing in this method completes
    // it exceptionally.
    val ourAddress = CompletableFuture<InetSocketAddress>()
    val socketLocalAddress = socket.localAddress
    // The local address is added to the name so that probe threads on different sockets can be
    // told apart.
    val threadName = decryptString(573892269, -573870769, 102319579774346L.toInt()) + socketLocalAddress
    val maintenanceThread = thread(
      isDaemon = true,
      name = threadName,
    ) {
      try {
        logger.info(decryptString(-1582070200, 1582068649, 140031531670880L.toInt()) + stunTurnUrl)
        // The host is resolved inside the thread, so a slow lookup does not block the caller. An
        // unknown host throws here, lands in the Throwable catch below, and leaves ourAddress
        // incomplete.
        val serverAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // Checked after resolution, which can block, so a lifetime that ended meanwhile does not
        // register a handler or send anything.
        if (lifetime.isNotAlive) {
          logger.debug(threadName + decryptString(-1582070193, 1582064538, 140031531670880L.toInt()))
          return@thread
        }
        // The handler is registered before the first request is sent, so a fast reply is not
        // missed. It is bound to the same lifetime as the loop, so both stop together.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { address: InetSocketAddress ->
          ourAddress.complete(address)
        }
        // The request is encoded once, outside the loop, and the same bytes are resent on every
        // round.
        val request = TurnRequestCreator.create(
          decryptString(-1582070194, 1582049805, 140031531670880L.toInt())
        ) {
          val message = MessageFactory.createBindingRequest()
          message.putAttribute(AttributeFactory.createChangeRequestAttribute())
          message
        }.encode(stunStack)
        // Thread.interrupted clears the flag as it reads it. An interrupt that arrives while the
        // thread is sleeping surfaces as InterruptedException instead.
        while (lifetime.isAlive && !Thread.interrupted()) {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1582070195, -1582056932, 140031531670880L.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(-1582070196, -1582047216, 140031531670880L.toInt()) + socket.localAddress +
                         decryptString(-1582070189, 1582059112, 140031531670880L.toInt()) + serverAddress)
          }
          // A failed send is only logged, so a transient network error does not end the probing.
          // The next attempt follows after pingDelay.
          try {
            socket.send(request, serverAddress)
          }
          catch (t: Throwable) {
            logger.debug(decryptString(-1582070190, 1582044773, 140031531670880L.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(-1582070191, 1582070656, 140031531670880L.toInt()) + socket.localAddress +
                         decryptString(-1582070192, 1582040563, 140031531670880L.toInt()) + serverAddress +
                         decryptString(-1582070185, -1582055533, 140031531670880L.toInt()) + t.message, t)
          }
          // An interrupt during this sleep throws InterruptedException. The catch below ends the
          // thread quietly, with a trace message only.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (e: InterruptedException) {
        if (logger.isTraceEnabled) {
          logger.trace(threadName + decryptString(-1582070186, 1582049460, 140031531670880L.toInt()))
        }
      }
      catch (e: Throwable) {
        // Any other failure ends the thread after logging an error, leaving the returned future
        // incomplete.
        logger.error(threadName + decryptString(-1582070187, 1582057685, 140031531670880L.toInt()) + e.message, e)
      }
    }
    // Ties the thread's end to the lifetime, so terminating the lifetime also waits on the probe
    // thread through ThreadUtil.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(maintenanceThread)
    }
    return ourAddress
  }

  /**
   * Starts [maintainStunServerConnection] for all [servers] in parallel and terminates them when done.
   * @return the address returned by the first STUN server that responded, or null if all of them failed
   * or none responded in [timeout].
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4),
  ): InetSocketAddress? {

    // Completed with the first successful server's address, or with null by the allOf callback
    // below when that reports a failure.
    val address = CompletableFuture<InetSocketAddress>()
    // Start timestamp, read through a reflectively resolved method
    val startArguments = ReflectionHelper.invocationArguments()
    val startMethod = ReflectionHelper.resolveMethod(-474330325267219945L, 69344485964001L)
    val processingStartTime = try {
      startMethod.invoke(null, *startArguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflective wrapper so the caller sees the exception the invoked method threw.
      throw e.targetException
    }
    // The nested lifetime owns every probe thread and packet handler started below. The finally
    // block terminates it whether a result was found, the wait timed out, or the coroutine was
    // cancelled.
    val lifetimeDef = lifetime.createNested()
    try {
      val addressFutures: List<CompletableFuture<InetSocketAddress>> = servers.map { server ->
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-2056019004, 2055999461, 69344485964001L.toInt()) + server, null)
        }
        val serverAddressFuture = maintainStunServerConnection(lifetimeDef.lifetime, socket, server)
        // Runs on the thread that completes the future, which here is whatever thread delivers the
        // reply packet.
        serverAddressFuture.whenComplete { inetSocketAddress, throwable ->
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(2072088960, -2072101330, 64826013502138L.toInt()) + inetSocketAddress)
          }
          if (throwable != null) {
            logger.error(decryptString(2072088963, -2072115513, 64826013502138L.toInt()) + server + "", throwable)
          }
          else {
            val arguments = ReflectionHelper.invocationArguments()
            val method = ReflectionHelper.resolveMethod(-3805028273617745844L, 64826013502138L)
            val now = try {
              method.invoke(null, *arguments) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            // The difference between the two reflectively read values, e.g. a start of 1000 and a
            // now of 1250 gives 250.
            val respondedAfter = now - processingStartTime
            logger.info(decryptString(2072088962, -2072095041, 64826013502138L.toInt()) + inetSocketAddress +
                        decryptString(2072088965, -2072114938, 64826013502138L.toInt()) + server +
                        decryptString(2072088964, 2072097068, 64826013502138L.toInt()) + respondedAfter +
                        decryptString(2072088967, -2072104982, 64826013502138L.toInt()))
            // Only the first call has effect, so the fastest responding server wins and later ones
            // are only logged.
            address.complete(inetSocketAddress)
          }
        }
      }

      // allOf fires only after every future has finished, and carries a throwable if any of them
      // failed. Completing address with null then has no effect if a server already supplied an
      // address.
      CompletableFuture.allOf(*addressFutures.toTypedArray()).whenComplete { _, throwable ->
        if (throwable != null) {
          address.complete(null as InetSocketAddress?)
        }
      }

      val result = try {
        // Suspends until an address or null arrives, for at most timeout (4 seconds by default).
        // Past that, withTimeout throws TimeoutCancellationException.
        withTimeout(timeout) { address.await() }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(-2056019003, -2055996032, 69344485964001L.toInt()) + Formats.formatDuration(timeout))
        null
      }
      // Null covers both the timeout path and the case where allOf reported a failure.
      if (result == null) {
        logger.info(decryptString(-2056018998, -2055999755, 69344485964001L.toInt()) + servers)
      }
      return result
    }
    finally {
      // Stops every probe thread and packet handler of this call, so none outlive the lookup.
      lifetimeDef.terminate()
    }
  }

  /**
   * Subscribes to packets that arrive on the socket from the server's resolved address while
   * lifetime is alive. Each packet is decoded as a STUN message, its mapped address is extracted,
   * and the address is passed to handler.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the callback so that only the first reply is logged at info level and later ones
    // only at trace level.
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(
      lifetime,
      InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
    ) { packetBytes: ByteArray ->
      val message: Message = try {
        // A packet that does not decode as STUN is logged and dropped, without calling handler.
        Message.decode(packetBytes, 0, packetBytes.size)
      }
      catch (e: StunException) {
        logger.warn(decryptString(-626022347, 626003101, 87200095007542L.toInt()), e)
        return@adviseOnSpecificAddressPackets
      }
      val attribute = message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute
      // Prefers a MAPPED-ADDRESS attribute. When that is absent or of another type, it falls back
      // to TurnAttributeCollector.getMappedAddress.
      val address = attribute?.address ?: TurnAttributeCollector.getMappedAddress(message)
      val inetAddress = InetSocketAddress(address.address, address.port)

      if (!loggedMappedAddress) {
        logger.info(decryptString(-626022346, -626030780, 87200095007542L.toInt()) + stunTurnUrl.protocol.name +
                    decryptString(-626022351, 626020036, 87200095007542L.toInt()) + inetAddress)
        loggedMappedAddress = true
      }
      else if (logger.isTraceEnabled) {
        logger.trace(decryptString(-626022348, 626022153, 87200095007542L.toInt()) + stunTurnUrl.protocol.name +
                     decryptString(-626022345, -626002022, 87200095007542L.toInt()) + inetAddress)
      }

      // Called for every decoded reply, not just the first. The caller's future ignores all calls
      // after the first.
      handler(inetAddress)
    }
  }

  // Splits the encoded blobs into length-prefixed segments and decodes each of them
  private fun decodeStringTable(): Array<String?> {
    // Builds up to 38 entries from two blobs. Each segment's characters are XORed with xorKey xor
    // a mask picked by index mod 7. The character right after a segment gives the next segment's
    // length. When the first blob runs out, the loop switches to the second blob with its own key
    // and starting length, then returns. Example: at index 8, 8 % 7 = 1 selects mask 31, and with
    // xorKey 25 that character is XORed with 25 xor 31 = 6.
    val table = arrayOfNulls<String>(38)
    var count = 0
    var blob = ""
    var segmentLength = 8
    var position = -1
    var xorKey = 25
    var secondBlob = false
    while (true) {
      // Position starts at -1 so the first segment begins at 0. Later increments step over the
      // length character.
      position++
      val segment = blob.substring(position, position + segmentLength).toCharArray()
      for (index in segment.indices) {
        val mask = when (index % 7) {
          0 -> 13
          1 -> 31
          2 -> 35
          3 -> 30
          4 -> 61
          5 -> 75
          else -> 125
        }
        segment[index] = (segment[index].code xor (xorKey xor mask)).toChar()
      }
      table[count++] = String(segment).intern()
      position += segmentLength
      // The length character sits at the new position, and the next pass starts just after it.
      if (position < blob.length) {
        segmentLength = blob[position].code
        continue
      }
      if (secondBlob) {
        return table
      }
      blob = ""
      segmentLength = 9
      position = -1
      xorKey = 54
      secondBlob = true
    }
  }

  // Decrypts the table entry selected by slotKey and salt and caches the result
  private fun decryptString(slotKey: Int, cipherKey: Int, salt: Int): String {
    // Keeps the low 16 bits of the three-way XOR. For example, slotKey 0x5b20 with salt 1 gives
    // 0x5b20 xor 1 xor 0x5b23 = 2.
    val slot = (slotKey xor salt xor 0x5b23) and 0xffff
    // Returns a cached result, so each slot is decoded at most once in the usual case.
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The low byte of the first encoded character picks a shift from a fixed one-to-one table of
    // values 0 to 255.
    val shift = when (chars[0].code and 0xff) {
      0 -> 189; 1 -> 92; 2 -> 146; 3 -> 170; 4 -> 220; 5 -> 22; 6 -> 118; 7 -> 226
      8 -> 64; 9 -> 25; 10 -> 195; 11 -> 62; 12 -> 140; 13 -> 104; 14 -> 101; 15 -> 41
      16 -> 162; 17 -> 251; 18 -> 116; 19 -> 209; 20 -> 184; 21 -> 205; 22 -> 66; 23 -> 77
      24 -> 168; 25 -> 197; 26 -> 180; 27 -> 186; 28 -> 201; 29 -> 28; 30 -> 39; 31 -> 200
      32 -> 228; 33 -> 223; 34 -> 26; 35 -> 107; 36 -> 80; 37 -> 185; 38 -> 153; 39 -> 42
      40 -> 135; 41 -> 46; 42 -> 231; 43 -> 5; 44 -> 49; 45 -> 12; 46 -> 232; 47 -> 96
      48 -> 230; 49 -> 103; 50 -> 94; 51 -> 137; 52 -> 128; 53 -> 181; 54 -> 79; 55 -> 149
      56 -> 48; 57 -> 175; 58 -> 147; 59 -> 23; 60 -> 171; 61 -> 102; 62 -> 113; 63 -> 160
      64 -> 60; 65 -> 212; 66 -> 51; 67 -> 58; 68 -> 215; 69 -> 225; 70 -> 45; 71 -> 87
      72 -> 88; 73 -> 142; 74 -> 69; 75 -> 166; 76 -> 71; 77 -> 134; 78 -> 37; 79 -> 206
      80 -> 165; 81 -> 109; 82 -> 106; 83 -> 57; 84 -> 187; 85 -> 115; 86 -> 97; 87 -> 238
      88 -> 4; 89 -> 183; 90 -> 234; 91 -> 122; 92 -> 44; 93 -> 123; 94 -> 204; 95 -> 218
      96 -> 89; 97 -> 119; 98 -> 50; 99 -> 151; 100 -> 192; 101 -> 188; 102 -> 124; 103 -> 10
      104 -> 219; 105 -> 110; 106 -> 17; 107 -> 221; 108 -> 242; 109 -> 224; 110 -> 144; 111 -> 83
      112 -> 252; 113 -> 152; 114 -> 191; 115 -> 105; 116 -> 245; 117 -> 19; 118 -> 167; 119 -> 237
      120 -> 249; 121 -> 130; 122 -> 21; 123 -> 9; 124 -> 177; 125 -> 239; 126 -> 132; 127 -> 246
      128 -> 78; 129 -> 1; 130 -> 30; 131 -> 157; 132 -> 156; 133 -> 133; 134 -> 150; 135 -> 59
      136 -> 73; 137 -> 129; 138 -> 14; 139 -> 125; 140 -> 164; 141 -> 148; 142 -> 90; 143 -> 179
      144 -> 227; 145 -> 68; 146 -> 114; 147 -> 36; 148 -> 20; 149 -> 24; 150 -> 43; 151 -> 86
      152 -> 111; 153 -> 108; 154 -> 176; 155 -> 254; 156 -> 145; 157 -> 8; 158 -> 65; 159 -> 74
      160 -> 61; 161 -> 16; 162 -> 54; 163 -> 243; 164 -> 81; 165 -> 235; 166 -> 18; 167 -> 85
      168 -> 217; 169 -> 84; 170 -> 211; 171 -> 98; 172 -> 127; 173 -> 56; 174 -> 178; 175 -> 112
      176 -> 255; 177 -> 40; 178 -> 193; 179 -> 117; 180 -> 99; 181 -> 33; 182 -> 131; 183 -> 199
      184 -> 196; 185 -> 126; 186 -> 163; 187 -> 63; 188 -> 2; 189 -> 38; 190 -> 210; 191 -> 244
      192 -> 15; 193 -> 7; 194 -> 233; 195 -> 236; 196 -> 141; 197 -> 75; 198 -> 169; 199 -> 155
      200 -> 32; 201 -> 203; 202 -> 216; 203 -> 253; 204 -> 3; 205 -> 172; 206 -> 214; 207 -> 229
      208 -> 158; 209 -> 100; 210 -> 0; 211 -> 70; 212 -> 35; 213 -> 31; 214 -> 27; 215 -> 138
      216 -> 222; 217 -> 139; 218 -> 247; 219 -> 136; 220 -> 91; 221 -> 52; 222 -> 82; 223 -> 76
      224 -> 47; 225 -> 95; 226 -> 241; 227 -> 248; 228 -> 190; 229 -> 250; 230 -> 121; 231 -> 202
      232 -> 194; 233 -> 161; 234 -> 13; 235 -> 93; 236 -> 240; 237 -> 173; 238 -> 53; 239 -> 11
      240 -> 6; 241 -> 174; 242 -> 55; 243 -> 182; 244 -> 154; 245 -> 198; 246 -> 34; 247 -> 120
      248 -> 159; 249 -> 207; 250 -> 29; 251 -> 72; 252 -> 213; 253 -> 143; 254 -> 67
      else -> 208
    }
    // Two 8-bit keys are taken from the low byte and the next byte of cipherKey xor salt, each
    // reduced by shift and wrapped into 0 to 255. For example, a low byte of 10 with shift 20
    // gives -10 + 256 = 246.
    val mixed = cipherKey xor salt
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys. After each character its key is rotated right by 3
    // within 8 bits and XORed with the just-decoded character, so each key depends on the earlier
    // output at the same parity. For example, key 1 rotates to 32.
    for (index in chars.indices) {
      if (index % 2 == 0) {
        chars[index] = (chars[index].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
      }
      else {
        chars[index] = (chars[index].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    // Stores the decoded text so the next call with the same slot returns it at once.
    decryptedStrings[slot] = decrypted
    return decrypted
  }
}
