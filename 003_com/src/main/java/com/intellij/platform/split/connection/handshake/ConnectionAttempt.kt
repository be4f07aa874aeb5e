/*
 * Runs one connection handshake for a transport handler and reports the outcome to a shared
 * ConnectionHost. ConnectionAttempt.run waits for the host state, checks that loading may start,
 * snapshots the handler's lookup, then drives the host through preparation, initial data,
 * readiness and setup before moving the state machine to ActiveState and serving frames.
 * Afterwards it stores the handler in the host's handler slot, or closes the lookup if that slot
 * is disposed. Failures are sorted by exception type into terminal frames, ClosedState transitions
 * or host failure handlers. Log texts come from encoded strings that the companion object decodes
 * and caches.
 */
package com.intellij.platform.split.connection.handshake

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.state2.ActiveState
import com.intellij.platform.split.connection.state2.ClosedState
import com.intellij.platform.split.connection.state2.HandshakeException
import com.intellij.platform.split.connection.state2.HandshakeStatus
import com.intellij.platform.split.connection.channel.socket.AbortFrame
import com.intellij.platform.split.connection.channel.socket.CloseFrame
import com.intellij.platform.split.connection.channel.socket.TerminalFrame
import com.intellij.platform.split.connection.pageload.TransportInfo
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Holds no mutable state of its own, so all shared state lives in host; each run call is one
 * attempt for one handler.
 */
internal class ConnectionAttempt(
  private val host: ConnectionHost,
  private val handler: TransportInfo,
) {
  /** Runs one connection attempt for [handler] and records its outcome in [host]. */
  suspend fun run() {
    try {
      LOG.info(host.name + decrypt(-888654600 - 3549, 888654600 + 5097, STRING_KEY.toInt()))

      val state = host.awaitState()
      LOG.info(host.name + decrypt(-888654600 - 3550, -888654600 - 6201, STRING_KEY.toInt()) + state)

      // If the host refuses, run returns early and only the finally log runs, so nothing is sent
      // and no state changes.
      val canStartLoading = host.canStartLoading(state)
      if (!canStartLoading) {
        LOG.info(host.name + decrypt(-888654600 - 3551, 888654600 + 1557, STRING_KEY.toInt()) + state)
        return
      }

      LOG.debug {
        host.name + decrypt(-888654600 - 3545, 888654600 + 8099, STRING_KEY.toInt())
      }
      // The snapshot is taken before prepareConnection so sendInitialData receives it as
      // pendingChannel.
      val pendingChannel = handler.lookup.snapshot()
      LOG.debug {
        host.name + decrypt(-888654600 - 3546, 888654600 - 10256, STRING_KEY.toInt())
      }
      LOG.debug {
        host.name + decrypt(-888654600 - 3547, 888654600 + 10398, STRING_KEY.toInt())
      }

      // These four host calls run in this order and all receive the same isInitialSetup value.
      host.prepareConnection(host.isInitialSetup)
      host.sendInitialData(host.isInitialSetup, pendingChannel)
      host.awaitReady()
      host.completeSetup(host.isInitialSetup)

      // The state becomes ActiveState before serve is called with the handler.
      host.stateMachine.transition(ActiveState)
      host.frameConnection.serve(handler)

      // Hand the handler over unless the slot has already been disposed
      while (true) {
        val current = host.handlerSlot.get()
        if (current == DisposedSlot) {
          // A disposed slot never takes the handler, so its lookup is closed here instead.
          handler.lookup.close()
          break
        }
        if (host.handlerSlot.compareAndExchange(current, OccupiedSlot(handler)) == current) {
          break
        }
      }

      LOG.info(host.name + decrypt(-888654600 - 3548, -888654600 - 3117, STRING_KEY.toInt()))
    }
    catch (e: HandshakeException) {
      LOG.info(host.name + decrypt(-888654600 - 3558, -888654600 - 10421, STRING_KEY.toInt()) + e.status +
               decrypt(-888654600 - 3559, -888654600 - -125, STRING_KEY.toInt()) + e.message)
      // A HandshakeException with ACCEPTED status breaks this rule; the IllegalStateException from
      // check leaves run without reaching the sibling catch blocks.
      check(e.status != HandshakeStatus.ACCEPTED) {
        decrypt(-888654600 - 3560, 888654600 - 16255, STRING_KEY.toInt())
      }
      try {
        // PASSWORD_REQUIRED gets an AbortFrame; every other status is sent in a CloseFrame with an
        // empty payload.
        val frame: TerminalFrame =
          if (e.status == HandshakeStatus.PASSWORD_REQUIRED) AbortFrame() else CloseFrame(e.status, ByteArray(0))
        host.frameConnection.sendFrame(frame)
      }
      catch (ex: ClosedChannelException) {
        // A closed channel is only logged, so the state handling below still runs.
        LOG.warn(host.name + decrypt(-888654600 - 3553, 888654600 - 10963, STRING_KEY.toInt()) + ex.message, ex)
      }
      // DECLINED and GUEST_LIMIT_REACHED each close with a matching decline reason; other statuses
      // go to handleFailure.
      when (e.status) {
        HandshakeStatus.DECLINED -> host.stateMachine.transition(ClosedState(ConnectionDeclineReason.UserDeclined))
        HandshakeStatus.GUEST_LIMIT_REACHED -> host.stateMachine.transition(ClosedState(ConnectionDeclineReason.GuestLimitReached))
        else -> host.handleFailure(e)
      }
    }
    catch (e: CancellationException) {
      LOG.info(host.name + decrypt(-888654600 - 3554, -888654600 - -4680, STRING_KEY.toInt()) + e.message)
      try {
        host.frameConnection.sendFrame(AbortFrame())
      }
      catch (ignored: ClosedChannelException) {
      }
      throw e
    }
    catch (e: ClosedChannelException) {
      LOG.warn(host.name + decrypt(-888654600 - 3555, 888654600 - 15157, STRING_KEY.toInt()) + e.message, e)
      host.handleChannelClosed()
    }
    catch (e: Throwable) {
      LOG.warn(host.name + decrypt(-888654600 - 3556, -888654600 - -14803, STRING_KEY.toInt()) + e.message, e)
      host.handleFailure(e)
    }
    finally {
      // Runs on every exit, including the early return and the rethrown cancellation.
      LOG.info(host.name + decrypt(-888654600 - 3557, -888654600 - 10828, STRING_KEY.toInt()) + host.connected.value)
    }
  }

  companion object {
    private const val STRING_KEY = 26079930071842L

    /**
     * unpack cycles through these seven values by character position (i % 7), each XORed with the
     * key argument.
     */
    private val XOR_KEYS = intArrayOf(91, 33, 116, 85, 77, 3, 123)

    private val SUBSTITUTION = intArrayOf(
      247, 72, 92, 168, 117, 204, 110, 114, 250, 65,
      9, 200, 75, 209, 45, 171, 211, 166, 245, 254,
      205, 133, 239, 13, 229, 210, 61, 120, 145, 234,
      59, 24, 89, 179, 74, 39, 69, 134, 167, 90,
      136, 152, 253, 207, 18, 174, 169, 17, 177, 40,
      140, 237, 66, 76, 192, 12, 148, 5, 183, 84,
      251, 55, 170, 67, 91, 48, 49, 138, 203, 186,
      98, 127, 8, 154, 161, 146, 68, 159, 118, 226,
      123, 156, 99, 150, 122, 139, 54, 113, 252, 83,
      243, 102, 172, 178, 130, 222, 240, 77, 101, 224,
      129, 248, 223, 119, 11, 195, 26, 217, 43, 242,
      52, 71, 94, 244, 135, 58, 116, 111, 0, 126,
      81, 7, 112, 20, 108, 104, 227, 103, 143, 182,
      47, 121, 137, 196, 202, 155, 219, 235, 193, 125,
      46, 41, 53, 16, 142, 42, 95, 28, 176, 15,
      38, 181, 50, 33, 187, 124, 70, 115, 233, 37,
      60, 3, 109, 128, 214, 158, 25, 1, 218, 96,
      27, 221, 80, 162, 190, 141, 180, 35, 44, 64,
      22, 19, 241, 93, 194, 184, 100, 79, 255, 249,
      232, 201, 228, 29, 34, 31, 63, 236, 106, 36,
      225, 199, 32, 238, 88, 86, 97, 73, 82, 21,
      153, 208, 230, 157, 132, 147, 4, 164, 197, 215,
      14, 107, 56, 185, 165, 160, 6, 149, 175, 10,
      163, 87, 105, 62, 216, 246, 51, 151, 212, 2,
      213, 189, 23, 78, 220, 188, 85, 231, 30, 206,
      144, 191, 173, 131, 57, 198,
    )

    /**
     * Both arrays have 17 slots; a decrypt id maps to one index in each.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      val count = unpack("", 27, 84, strings, 0)
      unpack("", 39, 83, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Each chunk is followed by a char holding the length of the next chunk
    private fun unpack(data: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor XOR_KEYS[i % 7])).toChar()
        }
        out[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return count
        }
        length = data[offset].code
        offset++
      }
    }

    // Strings are stored encrypted and decoded on first use
    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // The low 16 bits of the mixed id select the slot, and a cached result skips decoding.
      val index = (id xor key xor 0xffff9c39.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first encoded character picks a shift from SUBSTITUTION, which offsets both running
      // keys.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = salt xor key
      var even = (mixed and 0xff) - shift
      // Adding 256 keeps the key in 0..255, for example 10 - 200 = -190 becomes 66.
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      // Even and odd positions use separate running keys; after each character the key is rotated
      // right by 3 bits within a byte and XORed with the decoded character, so every output
      // depends on the ones before it.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[index] = result
      return result
    }
  }
}
