/*
 * Wraps a byte channel so that writes are copied into a queue and return at once, while a daemon
 * flush thread sends them to the channel in batches; reads and the other delegated calls go
 * straight to the wrapped channel. Each round, the flush thread waits up to a second for a first
 * buffer, sleeps for flushInterval so more writes can collect, then drains and writes the queue
 * until it is empty. Some flush failures are stored in pendingError, which ends the loop and makes
 * later write calls rethrow them. When the lifetime terminates, the thread is joined and then
 * interrupted on an application executor. Log texts come from a packed table in the companion that
 * is decoded lazily by index.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.socket.Connection
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * A wrapper for a channel that queues write operations and performs them in a separate thread
 */
class QueuedWriteChannel<T>(private val lifetime: Lifetime, private val label: String, private val channel: T, private val flushInterval: Duration) :
  ByteChannel by channel, Connection where T : ByteChannel, T : GatheringByteChannel {
  /**
   * Filled by write on caller threads and drained only by the flush thread; its capacity is
   * Int.MAX_VALUE, so put does not wait for the flush thread to catch up.
   */
  private val pendingBuffers: BlockingQueue<ByteBuffer> = LinkedBlockingQueue<ByteBuffer>()
  /**
   * Never cleared here; once it is set, the flush loop stops and every later write throws the
   * stored throwable.
   */
  private val pendingError = AtomicReference<Throwable?>()

  /**
   * Returned by getName and used as the prefix of every log line, so several instances can be told
   * apart by label.
   */
  private val displayName = decodeString(-25765354, -25785240, 74513361850708L.toInt()) + label

  /**
   * The thread starts inside the constructor, so flushing begins as soon as the object exists,
   * before any write.
   */
  init {
    // Start the flush thread
    val flushThread = kotlin.concurrent.thread(isDaemon = true, name = decodeString(-25765359, -25758644, 74513361850708L.toInt()) + label, priority = Thread.MAX_PRIORITY) {
      val key = 112415739569589L.toInt()
      LOG.debug(decodeString(-734433565, -734456402, key) + label + decodeString(-734433556, 734454025, key))
      try {
        // The loop conditions are checked once per round; the one-second poll bound makes sure an
        // interrupt or a stored error is noticed even when nothing is being written.
        while (pendingError.get() == null && !Thread.currentThread().isInterrupted) {
          // Wait for data with a timeout to allow checking for interruption and errors
          LOG.trace { "${this.displayName}${decodeString(-734433555, 734448960, key)}" }
          // Returns null on timeout; flushBuffers then drains whatever arrived during the sleep,
          // and returns without writing if nothing did.
          val firstBuffer = pendingBuffers.poll(1000L, TimeUnit.MILLISECONDS)
          LOG.trace { "${this.displayName}${decodeString(-734433554, 734429416, key)}${pendingBuffers.size}" }
          // let the data to collect for some time
          Thread.sleep(flushInterval.toLong(DurationUnit.MILLISECONDS))
          flushBuffers(firstBuffer)
          // Writes that arrived during the previous flush are sent without another sleep, until
          // the queue is empty or an error is stored.
          while (pendingBuffers.isNotEmpty() && pendingError.get() == null) {
            flushBuffers()
          }
        }
      } catch (e: InterruptedException) {
        LOG.debug { this.displayName + decodeString(-734433553, -734448465, key) }
      } catch (e: Throwable) {
        LOG.error("${this.displayName}${decodeString(-734433560, -734443865, key)}${e.message}", e)
      }
      LOG.debug { "${this.displayName}${decodeString(-734433559, 734439160, key)}" }
    }

    // clean up
    lifetime.onTerminationIfAlive {
      stopFlushThreadAsync(flushThread)
    }
  }

  override fun getName(): String {
    return displayName
  }

  override fun isOpen(): Boolean {
    return channel.isOpen()
  }

  /**
   * Closes only the wrapped channel; the flush thread is stopped through the lifetime.
   */
  override fun close() {
    LOG.trace { "${getName()}${decodeString(1058102628, 1058082706, 40704463164963L.toInt())}" }
    channel.close()
  }

  /**
   * Read bypasses the queue, so it does not wait for pending writes to be flushed.
   */
  override fun read(dst: ByteBuffer): Int {
    // reading is synchronous
    return channel.read(dst)
  }

  /**
   * Reports the full remaining count as written once the data is queued, before any byte reaches
   * the channel; failures appear only on a later call through pendingError.
   */
  override fun write(src: ByteBuffer): Int {
    val key = 2009992995529L.toInt()
    // A closed channel or a dead lifetime is reported before any stored error.
    if (!isOpen || lifetime.isNotAlive) {
      LOG.trace { "${getName()}${decodeString(-51697279, 51685265, key)}$isOpen${decodeString(-51697278, 51683103, key)}${lifetime.isAlive}" }
      throw ClosedChannelException()
    }

    val error = this.pendingError.get()
    if (error != null) {
      LOG.trace { "${getName()}${decodeString(-51697277, -51707146, key)}" }
      throw error
    }

    val bytesToWrite = src.remaining()
    // An empty source is never queued, so the flush thread never receives empty buffers.
    if (bytesToWrite <= 0) return 0

    // Queue data for writing
    val buffer = ByteBuffer.wrap(src.copyRemaining())
    pendingBuffers.put(buffer)
    LOG.trace { "${getName()}${decodeString(-51697276, -51688773, key)}$bytesToWrite${decodeString(-51697275, 51683828, key)}" }
    return bytesToWrite
  }

  /**
   * Combines the polled element with everything queued at this moment into one array for a single
   * gathering write.
   */
  private fun flushBuffers(firstElement: ByteBuffer? = null) {
    val key = 67597520128100L.toInt()
    val currentBufferList = mutableListOf<ByteBuffer>()
    if (firstElement != null) currentBufferList.add(firstElement)
    pendingBuffers.drainTo(currentBufferList)

    if (currentBufferList.isEmpty()) {
      return
    }

    try {
      val buffersArray = currentBufferList.toTypedArray()
      LOG.trace { "${this.displayName}${decodeString(-970144981, 970148078, key)}${currentBufferList.sumOf { it.remaining() }}${decodeString(-970144982, 970134589, key)}" }
      // A gathering write may consume only part of the buffers; each buffer keeps its position, so
      // the next call continues where the previous one stopped.
      while (currentBufferList.any { it.hasRemaining() }) {
        channel.write(buffersArray)
      }
    }
    catch (e: ClosedByInterruptException) {
      handleWriteError(e, currentBufferList)
    }
    catch (e: InterruptedException) {
      handleWriteError(e, currentBufferList)
    }
    catch (e: ClosedChannelException) {
      handleWriteError(e, currentBufferList)
    }
    catch (e: NeedsWriteException) {
      handleWriteError(e, currentBufferList)
    }
    catch (e: Throwable) {
      handleChannelError(e)
      handleWriteError(e, currentBufferList)
    }
  }


  private fun stopFlushThreadAsync(flushThread: Thread) {
    LOG.trace { "${getName()}${decodeString(2005783645, -2005767387, 106779187732236L.toInt())}" }
    AppExecutorUtil.getAppExecutorService().execute {
      joinAndInterrupt(flushThread, this)
    }
  }

  /**
   * Buffers drained for the failed batch are dropped either way; the second warning fires only
   * when one of them still had bytes left.
   */
  private fun handleWriteError(t: Throwable, buffers: List<ByteBuffer>) {
    val key = 35050171398068L.toInt()
    LOG.warn(getName() + decodeString(-1056703260, 1056711397, key), t)

    // Check if we have unwritten data
    if (buffers.any { it.hasRemaining() }) {
      LOG.warn(getName() + decodeString(-1056703257, -1056713800, key))
    }

    // If the channel is already closed, close is not called a second time.
    if (!isOpen) {
      return
    }
    LOG.info(getName() + decodeString(-1056703258, -1056710218, key))
    close()
  }

  private fun handleChannelError(t: Throwable) {
    val key = 26337877050147L.toInt()
    // A failure whose message contains the table text is only logged along with the isOpen state;
    // any other failure is stored and ends the flushing.
    if (t.message?.contains(decodeString(1137592438, -1137602779, key), ignoreCase = true) == true) {
      LOG.warn(getName() + decodeString(1137592439, 1137598703, key) + isOpen)
    }
    else {
      LOG.warn(getName() + decodeString(1137592436, 1137605075, key), t)
      pendingError.set(t)
    }
  }

  companion object {
    /**
     * Cycled by position (j % 7) in unpackStrings and combined with the call's key for each char.
     */
    private val STRING_MASK = intArrayOf(70, 48, 19, 18, 105, 125, 10)

    /**
     * 256 entries indexed by the low byte of an entry's first char; the chosen value is subtracted
     * from both starting keys in decodeString.
     */
    private val KEY_TABLE = intArrayOf(
      214, 108, 1, 44, 98, 45, 238, 180, 198, 91, 219, 230, 14, 200, 210, 247,
      49, 128, 79, 42, 184, 163, 228, 64, 81, 131, 117, 118, 174, 96, 80, 145,
      71, 208, 123, 124, 101, 83, 151, 104, 146, 74, 33, 150, 107, 48, 244, 170,
      11, 51, 59, 191, 190, 246, 192, 164, 144, 233, 114, 141, 220, 212, 112, 133,
      116, 25, 73, 111, 134, 229, 236, 27, 46, 138, 132, 92, 2, 129, 102, 72,
      4, 249, 130, 161, 217, 155, 183, 9, 159, 196, 195, 37, 54, 100, 3, 232,
      77, 8, 136, 126, 205, 122, 22, 169, 225, 186, 201, 84, 242, 197, 40, 57,
      30, 202, 32, 211, 89, 5, 199, 13, 152, 216, 21, 226, 245, 253, 223, 105,
      41, 209, 16, 240, 160, 85, 35, 185, 39, 70, 188, 213, 162, 172, 56, 28,
      19, 82, 26, 43, 167, 207, 148, 99, 97, 17, 153, 113, 63, 119, 154, 206,
      10, 252, 177, 137, 179, 218, 0, 251, 7, 29, 181, 193, 143, 203, 125, 94,
      127, 36, 86, 76, 215, 106, 15, 250, 166, 255, 194, 88, 178, 187, 149, 55,
      227, 171, 121, 224, 157, 147, 237, 95, 176, 103, 47, 110, 254, 248, 24, 58,
      93, 173, 90, 115, 87, 20, 165, 235, 204, 6, 12, 156, 61, 75, 38, 31,
      69, 52, 62, 158, 139, 239, 109, 182, 34, 140, 231, 18, 120, 65, 53, 221,
      60, 23, 222, 168, 68, 50, 175, 67, 142, 243, 234, 241, 135, 78, 189, 66
    )

    // Packed string table; entries are decoded on first use by decodeString
    private val encodedStrings = arrayOfNulls<String>(32)
    /**
     * Caches decoded entries by the same index as encodedStrings, so each index is decoded at most
     * once after it is filled; both arrays hold 32 slots, so indexes must stay below 32.
     */
    private val decodedStrings = arrayOfNulls<String>(32)

    init {
      // The second call starts at the count returned by the first, so its entries follow the first
      // block in the table.
      val count = unpackStrings("", 8, 50, 0)
      unpackStrings("", 55, 83, count)
    }

    /**
     * Splits length-prefixed chunks of [data] into [encodedStrings], starting at [start].
     * Returns the index after the last stored entry.
     */
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      // The first chunk has length firstLength; after each chunk, the next char's code gives the
      // length of the following chunk. For example, with firstLength 8, chars 0 to 7 form an
      // entry, char 8 holds the next length L, and chars 9 to 8+L form the next entry. Unpacking
      // stops once the offset reaches the end of data.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor STRING_MASK[j % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // For example, if id xor key were 0xb45, xoring with 0xb41 would leave 4, giving index 4.
      val index = (id xor key xor 0xb41) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // A negative difference wraps into 0..255; for example, a low byte of 16 with a shift of
        // 48 gives -32, then 224.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // bits within a byte and xored with the decoded char, so each output depends on the
        // earlier chars at the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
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

    /**
     * Joins and interrupts the thread
     * May be performed in a background thread
     */
    private fun joinAndInterrupt(thread: Thread, owner: QueuedWriteChannel<*>) {
      val key = 81365136128102L.toInt()
      val defaultErrorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
      try {
        thread.join(500)
        thread.interrupt()
        thread.join(500)
        if (thread.isAlive) {
          LOG.warn("${owner.getName()}${decodeString(1275671353, 1275679138, key)}")
        }
      } catch (e: Throwable) {
        val exceptionInfo = e.javaClass.name + " ${e.message}"
        defaultErrorLogger.error(decodeString(1275671352, 1275686285, key) + exceptionInfo, e)
      }
    }

  }
}
