/*
 * Holds a connection state that only moves forward: every assignment goes through assignIfChanged
 * under a reentrant lock, which stores a new value only while the state is connecting or active,
 * and otherwise ignores or rejects it. Callers fire changeSignal after the lock is released, so
 * listeners run outside it. advise replays the current value and subscribes to that signal, and
 * asFlow wraps the property in a ValueFlow. Exception messages come from a companion table that
 * unpack fills once and decode reads lazily.
 */
package com.intellij.platform.split.connection.state2

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ThreadSafeValueProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  private val lock = ReentrantLock()
  /**
   * Starts as ConnectingState, and assignIfChanged never moves back to it, so only reset restores
   * it.
   */
  private var currentValue: ConnectionState = ConnectingState
  private val changeSignal = Signal<ConnectionState>()

  override var value: ConnectionState
    get() = currentValue
    set(value) {
      // The signal fires only on a real change, and after assignIfChanged has released the lock.
      if (assignIfChanged(value)) {
        changeSignal.fire(value)
      }
    }

  override fun set(value: ConnectionState) {
    this.value = value
  }

  fun updateValue(newValue: ConnectionState): Boolean {
    val changed = lock.withLock {
      // The lock covers both the check and the assignment, so no other thread can move the state
      // out of connecting or active in between. assignIfChanged takes the same ReentrantLock
      // again, which the owning thread may do.
      when(value) {
        ConnectingState, ActiveState -> {
          assignIfChanged(newValue)
        }
        else -> false
      }
    }

    if (changed) {
      changeSignal.fire(newValue)
      return true
    }
    return false
  }

  /**
   * block runs only when updateValue changed the state, and after listeners were notified.
   */
  fun setValueAndRun(newValue: ConnectionState, block: () -> Unit) {
    if (updateValue(newValue)) {
      block()
    }
  }

  override fun asFlow(): Flow<ConnectionState> = ValueFlow(this)

  override val change: ISource<ConnectionState> get() = changeSignal

  /**
   * Skips the transition checks and fires no change, so listeners never see the reset.
   */
  fun reset() = lock.withLock {
    currentValue = ConnectingState
  }

  /**
   * Returns true if the value was assigned, false if it equals the current value or the current state
   * is an error, terminating or terminal one.
   */

  private fun assignIfChanged(newValue: ConnectionState): Boolean = lock.withLock {
    // The conversion keeps only the low 32 bits of the literal.
    val seed = 127905015796255L.toInt()
    // An equal value counts as no change, so setting ConnectingState while connecting is allowed.
    if (currentValue == newValue) {
      false
    }
    else if (newValue == ConnectingState) {
      // Any other move to ConnectingState throws.
      throw IllegalStateException(decode(889748308, 889747035, seed) + currentValue +
                                  decode(889748307, -889743748, seed))
    }
    else {
      when(currentValue) {
        is ConnectionError -> {
          // After an error, another error or a terminal state is ignored, while terminating or
          // active throws.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(decode(889748306, -889739856, seed))
            is ConnectionError, is TerminalState -> Unit
            is TerminatingState -> throw IllegalStateException(decode(889748305, 889737449, seed) + currentValue +
                                                               decode(889748304, -889718193, seed) + newValue)
            is ActiveState -> throw IllegalStateException(decode(889748319, 889740157, seed) + currentValue +
                                                          decode(889748318, -889726682, seed) + newValue)
          }
          false
        }

        is TerminatingState -> {
          // While terminating, only terminal or terminating values are accepted, and even those
          // leave the value unchanged.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(decode(889748317, -889721969, seed))
            is ConnectionError -> throw IllegalStateException(decode(889748319, 889740157, seed) + currentValue +
                                                              decode(889748318, -889726682, seed) + newValue)
            is TerminalState, is TerminatingState -> Unit
            is ActiveState -> throw IllegalStateException(decode(889748319, 889740157, seed) + currentValue +
                                                          decode(889748318, -889726682, seed) + newValue)
          }
          false
        }

        is TerminalState -> {
          // A terminal state is final: another terminal state is ignored, and anything else
          // throws.
          when (newValue) {
            is ConnectingState -> throw IllegalStateException(decode(889748317, -889721969, seed))
            is ConnectionError, is ActiveState, is TerminatingState ->
              throw IllegalStateException(decode(889748319, 889740157, seed) + currentValue +
                                          decode(889748318, -889726682, seed) + newValue)
            is TerminalState -> Unit
          }
          false
        }

        else -> {
          // Reached only from connecting or active, for example when active moves to an error.
          currentValue = newValue
          true
        }
      }
    }
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // A dead lifetime gets neither the current value nor a subscription.
    if (!lifetime.isAlive) return
    // Holding the lock keeps assignments out between reading the value and subscribing.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  /**
   * test and refresh read value without the lock.
   */
  companion object {
    /** True while the connection is connecting or active. */
    fun test(property: ThreadSafeValueProperty): Boolean = property.value == ConnectingState || property.value == ActiveState

    /** True when the connection is active. */
    fun refresh(property: ThreadSafeValueProperty): Boolean = property.value == ActiveState

    private const val PACKED_STRINGS = ""
    private const val PACKED_STRINGS_2 = ""

    /**
     * Used by position modulo 7 in unpack, combined with each call's key.
     */
    private val XOR_KEYS = intArrayOf(47, 11, 37, 20, 92, 100, 77)

    private val SUBSTITUTION = intArrayOf(
      202, 60, 249, 235, 196, 239, 229, 115, 22, 153,
      32, 36, 197, 85, 237, 143, 176, 59, 79, 106,
      37, 113, 209, 232, 84, 157, 101, 90, 92, 12,
      173, 199, 159, 195, 66, 206, 94, 214, 211, 166,
      13, 45, 213, 55, 212, 204, 110, 123, 217, 190,
      247, 51, 77, 255, 141, 23, 71, 49, 187, 95,
      154, 120, 21, 174, 48, 116, 198, 208, 136, 132,
      124, 129, 125, 117, 40, 252, 98, 238, 226, 182,
      29, 167, 227, 88, 231, 15, 250, 43, 220, 147,
      193, 19, 140, 228, 170, 169, 93, 26, 219, 179,
      185, 160, 207, 163, 2, 175, 47, 230, 75, 56,
      241, 62, 25, 133, 243, 216, 83, 152, 222, 244,
      34, 87, 102, 65, 8, 52, 112, 35, 178, 224,
      203, 142, 162, 18, 86, 64, 145, 146, 73, 61,
      14, 74, 81, 57, 33, 180, 5, 24, 130, 161,
      223, 194, 171, 168, 118, 245, 42, 58, 148, 4,
      144, 221, 72, 191, 242, 201, 150, 103, 17, 192,
      181, 27, 104, 107, 128, 119, 156, 108, 1, 184,
      240, 99, 11, 54, 149, 3, 236, 225, 246, 109,
      105, 6, 218, 16, 38, 139, 41, 253, 96, 134,
      100, 31, 9, 177, 111, 78, 121, 69, 89, 248,
      97, 122, 131, 215, 50, 44, 70, 200, 7, 80,
      127, 233, 151, 39, 28, 0, 30, 205, 114, 91,
      63, 82, 188, 183, 10, 234, 126, 135, 20, 46,
      158, 76, 67, 53, 251, 210, 164, 165, 137, 138,
      68, 254, 186, 189, 155, 172
    )

    /**
     * Both arrays share one index: unpack fills packedStrings when the class loads, and
     * decodedStrings caches what decode returns.
     */
    private val packedStrings: Array<String?> = arrayOfNulls(13)
    private val decodedStrings: Array<String?> = arrayOfNulls(13)

    init {
      // The returned count makes the second call fill the slots after the first call's entries.
      val count = unpack(PACKED_STRINGS, 114, 0)
      unpack(PACKED_STRINGS_2, 53, count)
    }

    // Splits a length-prefixed packed literal into table entries; the first entry is 8 chars long.
    private fun unpack(source: String, key: Int, start: Int): Int {
      var count = start
      // After each entry, the next char gives the following entry's length and is then skipped.
      var length = 8
      var pos = 0
      while (true) {
        val chars = source.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // Each char is XORed with the call's key combined with XOR_KEYS at position j modulo 7.
          chars[j] = (chars[j].code xor (key xor XOR_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        packedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= source.length) return count
        length = source[pos].code
        pos++
      }
    }

    // Lazily decodes one entry of the packed string table.
    private fun decode(id: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits of the mixed id serve as the index.
      val index = (id xor seed xor 0x6948) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = packedStrings[index]!!.toCharArray()
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = keyBits xor seed
        // A negative difference wraps into 0..255; for example, a low byte of 10 with a shift of
        // 30 gives -20, stored as 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within 8 bits and XORed with the char just produced, so each output depends on
            // the outputs before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
