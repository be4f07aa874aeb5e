/*
 * Coordinates one session's connection confirmation across the wires that try to join it, so that
 * at most one wire is chosen to carry the verdict. Each accept call records its wire, starts the
 * prompt through the ConfirmationPrompter only on the first call, and returns a future derived
 * from the shared result. The prompter completes the decision future, and the init block turns
 * that into the result, waiting two seconds for an auto-accepted wire when none has arrived yet.
 * Once the result is set, the chosen wire's flow decides when the lifetime ends, and ending it
 * cancels the prompt. Log text is kept encoded in the companion and decoded on first use.
 */
package com.jetbrains.rdserver.confirmation

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.wire.ConnectionDecision
import com.intellij.platform.split.connection.wire.Wire
import com.intellij.platform.split.connection.wire.WireStateFlag
import com.intellij.platform.split.connection.wire.WireStateTarget
import com.intellij.platform.split.connection.wire.info.WireKind
import com.intellij.platform.split.connection.wire.info.details.WireDetails
import com.jetbrains.rd.platform.util.delayFuture
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.async.ConfirmationPrompter
import com.jetbrains.rdserver.async.ConnectionSession
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicBoolean

internal class ConnectionConfirmation(
  val confirmer: ConfirmationPrompter,
  val session: ConnectionSession,
  private val guestAllowed: Boolean,
) {
  val sessionId = session.sessionId
  val displayName = session.displayName
  private val lifetime = LifetimeDefinition()
  /**
   * The only code that can complete this is the prompter, which receives it in askForConfirmation;
   * it holds the verdict before any wire is chosen.
   */
  private val decision = CompletableFuture<ConnectionState>()

  /**
   * Pairs the chosen wire with the final state; the wire is null for declined and guest-limit
   * outcomes, and later complete calls have no effect.
   */
  private val result = CompletableFuture<Pair<Wire?, ConnectionState>>()

  /**
   * Wires passed to accept, in arrival order; the first entry is the fallback when no
   * auto-accepted wire exists.
   */
  private val pendingWires = ArrayList<Wire>()

  /**
   * Ensures that only the first accept call starts the prompt.
   */
  private val confirmationStarted = AtomicBoolean()
  /**
   * The first auto-accepted wire; once set it is never replaced, and onDecision prefers it over
   * pending wires.
   */
  private var acceptedWire: Wire? = null

  init {
    decision.thenAccept { state ->
      when (state) {
        // A null wire passes every caller's canProceed check, so all accept futures receive the
        // refusal state.
        ConnectionState.USER_DECLINED, ConnectionState.GUEST_LIMIT_REACHED -> result.complete(null to state)
        else -> {
          // No auto-accepted wire yet: defer the decision for two seconds
          if (acceptedWire == null) {
            // If an auto-accepted wire arrives during the wait, accept calls onDecision itself,
            // and this delayed call then returns early because result is already done.
            delayFuture(Duration.ofSeconds(2))
              .thenAccept {
                onDecision(state!!)
              }
          }
          else {
            onDecision(state!!)
          }
        }
      }
    }
    // Runs after the result handler below ends the lifetime, or on an explicit terminate call.
    lifetime.onTermination {
      val seed = 99903704408497L.toInt()
      LOG.debug { decrypt(1529861579, -1529869351, seed) + sessionId + decrypt(1529861578, -1529865375, seed) }
      confirmer.cancel(this)
    }
    // With no wire or no flow, the lifetime ends at once; otherwise it ends on the first flow
    // value other than WireStateFlag or WireStateTarget.
    result.handle { (wire, _), _ ->
      val wireHandling = wire?.flow
      if (wireHandling != null) {
        wireHandling.advise(lifetime.lifetime) {
          when (it) {
            WireStateFlag -> {}
            WireStateTarget -> {}
            else -> lifetime.terminate()
          }
        }
      }
      else {
        lifetime.terminate()
      }
    }
  }

  fun terminate() {
    lifetime.terminate()
  }

  /**
   * The returned future settles when result does, so a caller arriving after the verdict gets an
   * answer immediately.
   */
  fun accept(wire: Wire, session: ConnectionSession): CompletableFuture<ConnectionDecision> {
    val seed = 125819962315460L.toInt()
    if (wire.isAutoAccepted() && acceptedWire == null) {
      LOG.debug { decrypt(1104619190, -1104619224, seed) + wire.name + decrypt(1104619191, 1104634276, seed) }
      acceptedWire = wire
      // The decision is already settled, possibly still inside the two-second wait, so settle now
      // with this wire instead of waiting.
      if (decision.isDone) {
        LOG.debug { decrypt(1104619192, -1104635443, seed) + decision.get() }
        onDecision(decision.get())
      }
    }
    // This runs before askForConfirmation, so the list is non-empty by the time the decision can
    // exist, and onDecision's first() relies on that.
    synchronized(pendingWires) { pendingWires.add(wire) }
    LOG.debug {
      decrypt(1104619194, 1104630695, seed) + wire.name + decrypt(1104619195, 1104626544, seed) + sessionId
    }
    askForConfirmation(session, wire)
    return result.handle { (resultWire, state), _ ->
      val decideSeed = 80817356536851L.toInt()
      LOG.debug {
        decrypt(1043073142, 1043090355, decideSeed) + wire.name +
        decrypt(1043073141, -1043092665, decideSeed) + resultWire?.name +
        decrypt(1043073140, 1043077621, decideSeed) + state
      }

      // A different wire means another connection was chosen. Example: with wires A then B and A
      // chosen, A maps the state while B gets DECLINED.
      val canProceed = resultWire === wire || resultWire == null
      LOG.debug { decrypt(1043073139, 1043083299, decideSeed) + canProceed }
      if (!canProceed) return@handle ConnectionDecision.DECLINED

      when (state) {
        ConnectionState.USER_DECLINED -> ConnectionDecision.USER_DECLINED
        ConnectionState.GUEST_LIMIT_REACHED -> ConnectionDecision.GUEST_LIMIT_REACHED
        ConnectionState.ACCEPTED -> ConnectionDecision.ACCEPTED
        ConnectionState.PASSWORD_REQUIRED -> ConnectionDecision.PASSWORD_REQUIRED
      }
    }
  }

  private fun onDecision(state: ConnectionState) {
    if (result.isDone) return
    // Picks the auto-accepted wire if there is one, otherwise the earliest wire that called
    // accept.
    val wire = acceptedWire ?: pendingWires.first()
    val seed = 110815075570891L.toInt()
    LOG.debug {
      decrypt(-624369475, 624371292, seed) + wire.name + decrypt(-624369476, 624365071, seed) + sessionId
    }
    result.complete(wire to state)
  }

  private fun askForConfirmation(session: ConnectionSession, wire: Wire) {
    // The compare-and-set lets exactly one caller win, even when accept runs concurrently.
    if (confirmationStarted.compareAndSet(false, true)) {
      confirmer.askForConfirmationIfNeeded(sessionId, session, wire, decision)
    }
  }

  /**
   * Returns true only when both the details and the kind are present and the kind is enabled.
   */
  private fun Wire.isAutoAccepted(): Boolean {
    val details: WireDetails = details ?: return false
    val wireKind: WireKind = details.kind ?: return false
    return wireKind.enabled
  }

  private companion object {
    /**
     * Fills 22 slots; the second unpack continues at the index returned by the first.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(22).also { strings ->
      val count = unpackStrings("", 17, 96, strings, 0)
      unpackStrings("", 36, 68, strings, count)
    }

    private val decodedStrings = arrayOfNulls<String>(22)

    internal val LOG: Logger = Logger.getInstance(ConnectionConfirmation::class.java)

    private val KEY_TABLE = intArrayOf(
      169, 14, 94, 86, 165, 202, 82, 52, 141, 61,
      192, 31, 62, 191, 147, 41, 74, 126, 48, 163,
      226, 90, 219, 195, 17, 174, 128, 185, 216, 10,
      70, 105, 65, 181, 193, 184, 38, 118, 198, 217,
      53, 107, 99, 168, 196, 16, 143, 30, 215, 245,
      167, 49, 75, 58, 246, 78, 132, 69, 95, 166,
      203, 234, 164, 236, 81, 54, 209, 158, 180, 2,
      150, 44, 231, 211, 80, 68, 186, 120, 124, 142,
      229, 240, 46, 66, 251, 15, 253, 207, 133, 21,
      201, 252, 139, 117, 178, 116, 97, 3, 101, 12,
      29, 221, 84, 121, 144, 119, 233, 123, 153, 1,
      243, 171, 34, 33, 224, 189, 138, 238, 5, 161,
      18, 92, 111, 0, 110, 77, 179, 210, 43, 129,
      35, 156, 137, 162, 36, 71, 249, 6, 175, 244,
      194, 96, 250, 45, 108, 197, 25, 63, 218, 57,
      187, 227, 37, 39, 109, 59, 91, 19, 11, 93,
      214, 172, 55, 76, 20, 9, 79, 42, 51, 27,
      146, 248, 176, 255, 223, 102, 114, 177, 122, 72,
      200, 98, 47, 235, 28, 73, 199, 130, 232, 182,
      237, 13, 83, 50, 135, 183, 106, 170, 112, 24,
      188, 206, 60, 160, 148, 131, 32, 22, 125, 213,
      173, 222, 136, 113, 157, 8, 149, 67, 247, 228,
      205, 152, 140, 40, 103, 151, 26, 104, 23, 155,
      154, 134, 100, 7, 56, 115, 64, 239, 220, 89,
      225, 241, 242, 85, 4, 159, 212, 145, 230, 88,
      208, 127, 87, 190, 204, 254,
    )

    // Splits a packed segment into length-prefixed pieces and unmasks each one into the string table
    private fun unpackStrings(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Each piece's characters are XORed with key combined with one of these seven values,
      // cycling by position.
      val mask = intArrayOf(36, 105, 94, 100, 120, 37, 17)
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        // Each later piece is prefixed by one char that gives its length; the loop ends when the
        // offset reaches the end of data.
        length = data[offset].code
        offset++
      }
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decrypt(slot: Int, key: Int, seed: Int): String {
      // Each call site's Long seed is cut to its low 32 bits; XOR with the slot and the constant,
      // keeping the low 16 bits, selects the table entry.
      val index = (slot xor seed xor 0xfffff474.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The shift comes from the low byte of the first encoded char.
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // The result wraps into 0..255; for example, a low byte of 10 and a shift of 30 give -20,
        // which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, so 1 becomes 32, then mixes in the decoded char,
            // so every char affects the key for the next char at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
