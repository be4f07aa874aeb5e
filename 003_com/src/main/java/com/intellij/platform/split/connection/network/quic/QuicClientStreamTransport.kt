/*
 * Runs one QUIC client connection over a shared datagram socket, using the native quiche library
 * through JNA, and exposes it as queues of stream payloads. The socket callback queues datagrams
 * from the peer and signals wakeupQueue, and a single dedicated thread does all quiche work. Each
 * round that thread waits for a wakeup or the next quiche timer, feeds queued datagrams to quiche,
 * updates myConnectionState, reads readable streams into receivedQueue, writes toSendQueue onto
 * stream 4 and flushes outgoing packets to the peer. The connection pointer is created in the
 * constructor, used only by that thread and freed when the thread leaves its loop.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.state2.ActiveState
import com.intellij.platform.split.connection.state2.ConnectingState
import com.intellij.platform.split.connection.state2.ConnectionError
import com.intellij.platform.split.connection.state2.ConnectionState
import com.intellij.platform.split.connection.state2.Disconnected
import com.intellij.platform.split.connection.state2.ThreadSafeValueProperty
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * File-level logger shared by the transport and its thread. Most per-packet messages go through
 * trace, so they are built only when trace is enabled.
 */
private val logger: Logger = logger<QuicClientStreamTransport>()

/**
 * @param lifetime a scope for this transport
 * @param idleTimeout is a timeout, during which we don't receive not any datagram from remote inetSocketAddress
 */
class QuicClientStreamTransport(
    private val lifetime: Lifetime,
    private val localSocket: IDatagramSocketWrapper,
    private val peer: InetSocketAddress,
    private val hostName: String,
    private val idleTimeout: Duration,
) : QuicStreamTransport() {
  // Log prefix for every message of this transport: a decoded table entry followed by the peer
  // address.
  override val name = decryptString(110229870 + (-30032).toChar().code, 110229870 + (-5808).toChar().code, 41661293058916L.toInt()) + peer + ""

  // Written by the quic thread and by the lifetime termination handler, and read by the loop
  // condition on every round.
  private val myConnectionState = ThreadSafeValueProperty()
  // Filled on the socket's callback thread and drained on the quic thread. Only peer datagrams are
  // added, so the address half of each pair is always peer.
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()
  // Each element is the bytes of one quiche_conn_stream_recv call, at most 65536, copied out of
  // the reused read buffer.
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // Outgoing application bytes for stream 4. Data that quiche cannot take yet is put back at the
  // head, so byte order on the stream is kept.
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  // The Boolean values are never read. Any element only cuts short the quic thread's timed wait,
  // and each round consumes at most one element.
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()
  override val connected: ThreadSafeValueProperty
    get() = myConnectionState
  // Fails with a NullPointerException if the socket has no local address, so the socket must be
  // bound before this transport is built.
  private val localSockAddress = getQuicheSockAddr(localSocket.localAddress!!)
  private val peerSockAddr = getQuicheSockAddr(peer)
  // Assigned in init only after the socket callbacks are registered; until then arriving datagrams
  // just wait in socketReceivedDatagrams.
  private val connection: PointerByReference

  init {
    // Shared seed for the decryptString calls in init; each call site pairs it with its own id and
    // key.
    val seed = 41661293058916L.toInt()
    // Logs every state transition together with the value it replaced.
    myConnectionState.adviseWithPrev(lifetime) { prev, newValue ->
      logger.info(describeStateChange(prev.asNullable, newValue))
    }

    // Datagrams from the peer are queued and the loop is woken so that it passes them to
    // quiche_conn_recv promptly, not at the next timer.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes: ByteArray ->
      logger.trace {
        name + decryptString(-1040433660 - -(-23880).toChar().code, 1040433660 - (-24656).toChar().code, 109683834404853L.toInt()) +
            peer.printToString() +
            decryptString(-1040433660 - -(-23879).toChar().code, 1040433660 - 20386, 109683834404853L.toInt()) +
            datagramBytes.size
      }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Datagrams from any other address are only trace-logged and never reach quiche.
    localSocket.adviseOnRemainingPackets(lifetime) { inetSocketAddress: InetSocketAddress, datagramBytes: ByteArray ->
      logger.trace {
        name + decryptString(-540270540 - -24257, 540270540 - 16334, 122315833352624L.toInt()) +
            inetSocketAddress.printToString() +
            decryptString(-540270540 - -24260, 540270540 + 3155, 122315833352624L.toInt()) +
            datagramBytes.size
      }
    }
    // Pre-loads one wakeup so that the first round does not wait: its flush step has
    // quiche_conn_send produce the first handshake packets right after the connection is created.
    wakeupQueue.add(true)
    // The connection must exist before the thread starts, because quicThread reads it without any
    // null check.
    connection = quicConnection()

    logger.trace { name + decryptString(110229870 + (-30033).toChar().code, -110229870 + -(-22603).toChar().code, seed) }

    // A daemon thread, so it does not keep the JVM alive. It runs at top priority to keep packet
    // handling latency low.
    val thread =
        thread(
            isDaemon = true,
            name = decryptString(110229870 + (-30034).toChar().code, -110229870 + -(-29857).toChar().code, seed) + peer,
            priority = Thread.MAX_PRIORITY,
        ) {
          quicThread()
        }

    // The loop sees the ended lifetime only after its timed wait returns, so the join can last
    // until the next wakeup or timer. Disconnected is set only once the thread has been joined.
    lifetime.onTermination {
      logger.trace { name + decryptString(1554096990 - (-28596).toChar().code, -1554096990 - -18873, 15085479218262L.toInt()) }
      ThreadUtil.gracefullyJoinThread(thread)
      myConnectionState.updateValue(Disconnected)
    }
  }

  // Builds the client connection: a random 16-byte source connection id, a config carrying the
  // idle timeout and two application protocols, and the local and peer socket addresses.
  // quiche_connect uses hostName as the TLS server name.
  private fun quicConnection(): PointerByReference {
    val seed = 130659247561994L.toInt()
    // 16 random bytes form this side's connection id. A repeat between two clients on the same
    // socket is possible but very unlikely.
    val localConnectionId = Random.nextBytes(16)
    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    config.setSupportedProtocols(
        decryptString(2047444470 + 15495, -2047444470 - 9427, seed),
        decryptString(2047444470 + 15494, -2047444470 - 3018, seed),
    )
    return Quiche.library.quiche_connect(
        hostName,
        localConnectionId, NativeSize(localConnectionId.size.toLong()),
        localSockAddress.quicheSockAddr, localSockAddress.nativeSize,
        peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
        config.pointer,
    )
  }

  // Body of the quic thread. Every exit path, whether normal, interrupted or failing, frees the
  // connection and the native send-info memory once.
  private fun quicThread() {
    val seed = 52485582495729L.toInt()
    // Native memory that backs quiche_send_info, which quiche fills on each send. The packet is
    // sent to peer regardless.
    val out = Memory(512L)

    try {
      // One 64 KiB buffer serves both stream reads and outgoing packets. Read data is copied out
      // before the send phase overwrites it.
      val buffer = ByteBuffer.allocate(65536)
      // quiche writes the stream's fin flag into this single byte on each stream read.
      val finBuf = ByteBuffer.allocate(1)
      logger.info(name + decryptString(1082113920 + (-32507).toChar().code, -1082113920 - 32758, seed))
      quicLoop@
      // Each round runs only while the state test holds. The test is repeated after the wait and
      // after the reads, because the state can change during either.
      while (ThreadSafeValueProperty.test(myConnectionState)) {
        logger.trace {
          name + decryptString(1082113920 + (-32510).toChar().code, -1082113920 + -(-27149).toChar().code, seed) +
              Quiche.library.quiche_conn_timeout_as_millis(connection) +
              decryptString(1082113920 + (-32509).toChar().code, -1082113920 - 21420, seed)
        }

        // quiche reports "no timer" as the largest u64, which reads as -1 in a signed Long. For
        // example, a result of -1 falls back to a 1-second wait, while 250_000_000 waits 250 ms.
        val timeoutNanos = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        val waitTimeoutNanos =
            if (timeoutNanos < 0) 1_000_000_000L // 1 sec
            else timeoutNanos

        // Returns early if any wakeup is queued; the result is ignored because a timeout and a
        // wakeup are handled the same way.
        wakeupQueue.poll(waitTimeoutNanos, TimeUnit.NANOSECONDS)

        // Leaves the loop without a state change when the lifetime has ended or the state test
        // fails during the wait.
        if (lifetime.isNotAlive || !ThreadSafeValueProperty.test(myConnectionState)) {
          logger.info(
            name + decryptString(1082113920 + (-32512).toChar().code, -1082113920 - 17631, seed) +
                myConnectionState.value +
                decryptString(1082113920 + (-32511).toChar().code, 1082113920 + 27937, seed) +
                lifetime.isAlive
          )
          break
        }

        // Drains every queued datagram before timers or state are checked, so a burst from the
        // peer is handled in a single round.
        while (true) {
          val received = socketReceivedDatagrams.poll() ?: break
          logger.trace {
            name + decryptString(1082113920 + (-32482).toChar().code, 1082113920 + 27757, seed) +
                received.first.printToString() +
                decryptString(1082113920 + (-32481).toChar().code, 1082113920 + 31082, seed) +
                QuicheCommon.toNativeSize(received.second.size)
          }
          // The path info tells quiche the datagram came from the peer to the local address,
          // matching what was given to quiche_connect.
          val recvInfo = quiche_recv_info(
              peerSockAddr.quicheSockAddr, peerSockAddr.size(),
              localSockAddress.quicheSockAddr, localSockAddress.size(),
          )
          val result = Quiche.library.quiche_conn_recv(
              /* conn = */ connection, /* buf = */ ByteBuffer.wrap(received.second),
              /* buf_len = */ QuicheCommon.toNativeSize(received.second.size),
              /* info = */ recvInfo,
          ).toLong()
          QuicheCommon.assertQuicheError(decryptString(1082113920 + (-32484).toChar().code, -1082113920 - 18847, seed), result)
        }

        // let quiche process its expired timers
        Quiche.library.quiche_conn_on_timeout(connection)

        // Promotes Connecting to Active once quiche reports the handshake done; other states are
        // left alone here.
        if (myConnectionState.value == ConnectingState) {
          val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          logger.trace { name + decryptString(1082113920 + (-32483).toChar().code, 1082113920 + (-30125).toChar().code, seed) + isEstablished }
          if (isEstablished) {
            myConnectionState.set(ActiveState)
          }
        }

        // A closed connection ends the loop. From Active it is a plain Disconnected. From
        // Connecting the handshake never finished, so it is reported as a QuicTimeoutException
        // error.
        val isClosed = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))
        if (isClosed) {
          when (myConnectionState.value) {
            ActiveState -> {
              myConnectionState.set(Disconnected)
              break
            }
            ConnectingState -> {
              myConnectionState.set(ConnectionError(QuicTimeoutException(decryptString(1082113920 + (-32486).toChar().code, 1082113920 + (-29448).toChar().code, seed))))
              break
            }
            else -> {}
          }
        }

        // Stream data is read only when refresh reports the state as connected.
        val isConnected = ThreadSafeValueProperty.refresh(myConnectionState)
        if (isConnected) {
          // The iterator lists streams with data pending; the finally block frees it even when a
          // read throws.
          val stream_iter = Quiche.library.quiche_conn_readable(connection)
          try {
            readable@
            while (true) {
              val streamRef = LongByReference()
              val hasNext = QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(stream_iter, /* out = */ streamRef))
              if (!hasNext) {
                break
              }
              // Reads at most 65536 bytes per readable stream per round. Any rest remains readable
              // and is picked up in a later round.
              val length =
                  Quiche.library.quiche_conn_stream_recv(
                      connection,
                      streamRef.value,
                      buffer,
                      QuicheCommon.toNativeSize(buffer.capacity()),
                      finBuf).toLong()

              QuicheCommon.assertQuicheError(decryptString(1082113920 + (-32485).toChar().code, 1082113920 + (-19677).toChar().code, seed), length)

              logger.trace {
                name + decryptString(1082113920 + (-32488).toChar().code, -1082113920 - 18861, seed) +
                    streamRef.value + " " + length +
                    decryptString(1082113920 + (-32487).toChar().code, 1082113920 + (-28801).toChar().code, seed)
              }

              // Only the first length bytes are copied, because the buffer is reused. For example,
              // a 1200-byte read adds a 1200-byte array.
              receivedQueue.add(Arrays.copyOf(buffer.array(), length.toInt()))

              // A fin from the peer on any stream closes the whole connection with error code 0
              // and no reason, and marks it Disconnected.
              val isFinished = QuicheCommon.toBoolean(finBuf.get(0))
              if (isFinished) {
                logger.info(name + decryptString(1082113920 + (-32490).toChar().code, 1082113920 + 28013, seed))
                val result = Quiche.library.quiche_conn_close(
                    connection, QuicheCommon.toByte(true),
                    0,
                    Pointer.NULL, // reason
                    QuicheCommon.toNativeSize(0),
                )
                // A failed close is only logged; the state becomes Disconnected either way.
                if (result < 0) {
                  val errorName = QuicheCommon.getQuicheErrorName(result)
                  logger.warn(decryptString(1082113920 + (-32489).toChar().code, -1082113920 - 25941, seed) + errorName)
                }
                myConnectionState.set(Disconnected)
                // Skips any remaining readable streams. The loop condition then sees the new state
                // at the start of the next round.
                break@readable
              }
            }
          }
          finally {
            Quiche.library.quiche_stream_iter_free(stream_iter)
          }
        }

        val isConnectionEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val isConnectionInEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        logger.trace {
          name + decryptString(1082113920 + (-32492).toChar().code, 1082113920 + 21291, seed) + isConnectionEstablished +
              decryptString(1082113920 + (-32491).toChar().code, 1082113920 + 30545, seed) + isConnectionInEarlyData
        }
        // Writing is allowed once established, or earlier while quiche is in early data.
        if (isConnectionEstablished || isConnectionInEarlyData) {
          // try to write
          while (true) {
            // All outgoing data goes on the fixed stream 4 with fin false, so the stream is never
            // closed from this side.
            val clientPacket = toSendQueue.poll() ?: break
            val writeBytes = Quiche.library.quiche_conn_stream_send(
                /* conn = */ connection,
                /* stream_id = */ 4.toLong(),
                /* buf = */ clientPacket,
                /* buf_len = */ QuicheCommon.toNativeSize(clientPacket.size),
                /* fin = */ QuicheCommon.toByte(false),
            ).toLong()

            // Done means the stream has no capacity now. The whole packet goes back to the head
            // and writing stops for this round.
            if (QuicheCommon.isQuicheErrDone(writeBytes)) {
              logger.trace { decryptString(1082113920 + (-32494).toChar().code, 1082113920 + (-27272).toChar().code, seed) + clientPacket.size + "" }
              addToSendQueue(clientPacket)
              break
            }

            QuicheCommon.assertQuicheError(decryptString(1082113920 + (-32493).toChar().code, -1082113920 - 29331, seed), writeBytes)
            // Accepting more bytes than were offered cannot be reconciled with the queue, so it is
            // treated as a failure. That throw reaches the Throwable handler and ends the
            // connection with an error.
            if (writeBytes > clientPacket.size) {
              throw IOException(
                decryptString(1082113920 + (-32496).toChar().code, 1082113920 + 21665, seed) + writeBytes +
                    decryptString(1082113920 + (-32495).toChar().code, 1082113920 + 20718, seed) + clientPacket.size + ""
              )
            } else if (writeBytes < clientPacket.size) {
              logger.trace {
                name + decryptString(1082113920 + (-32466).toChar().code, -1082113920 + -(-24665).toChar().code, seed) + writeBytes +
                    decryptString(1082113920 + (-32465).toChar().code, -1082113920 + -(-24616).toChar().code, seed) + clientPacket.size + ""
              }
              addToSendQueue(clientPacket.copyOfRange(writeBytes.toInt(), clientPacket.size))
              // With nothing accepted, polling again would only return the same bytes, so writing
              // stops until the next round.
              if (writeBytes == 0L) {
                // no more writes available
                break
              }
            }

          }
        }

        // flush all packets quiche has ready, then wait for the next wakeup
        while (true) {
          // Resets the position so that quiche writes each packet at the start of the buffer; the
          // returned count gives the packet length.
          buffer.rewind()
          logger.trace {
            name + decryptString(1082113920 + (-32468).toChar().code, 1082113920 + (-28970).toChar().code, seed) + buffer.capacity() +
                decryptString(1082113920 + (-32467).toChar().code, 1082113920 + (-27940).toChar().code, seed) + buffer.printToString()
          }

          // Each call produces at most one packet, so this loop repeats until quiche reports Done.
          val result =
              Quiche.library.quiche_conn_send(
                  connection,
                  buffer,
                  QuicheCommon.toNativeSize(buffer.capacity()),
                  quiche_send_info(out)).toLong()

          logger.trace {
            name + decryptString(1082113920 + (-32470).toChar().code, 1082113920 + 17422, seed) + result +
                decryptString(1082113920 + (-32469).toChar().code, 1082113920 + (-30117).toChar().code, seed)
          }

          // Done is the only normal way out of the flush loop; it goes back to waiting for the
          // next wakeup or timer.
          if (QuicheCommon.isQuicheErrDone(result)) {
            continue@quicLoop
          }

          QuicheCommon.assertQuicheError(decryptString(1082113920 + (-32472).toChar().code, -1082113920 + -(-23337).toChar().code, seed), result)
          logger.trace {
            name + decryptString(1082113920 + (-32471).toChar().code, -1082113920 - 22031, seed) + result +
                decryptString(1082113920 + (-32474).toChar().code, -1082113920 + -(-21314).toChar().code, seed)
          }

          logger.trace {
            name + decryptString(1082113920 + (-32473).toChar().code, 1082113920 + (-24022).toChar().code, seed) + result +
                decryptString(1082113920 + (-32476).toChar().code, -1082113920 + -(-31793).toChar().code, seed) +
                localSocket.localAddress.printToString() +
                decryptString(1082113920 + (-32475).toChar().code, -1082113920 + -(-27428).toChar().code, seed) +
                peer.printToString()
          }
          // Only the first result bytes are sent. A failed send is logged and the loop goes on,
          // leaving recovery to quiche's loss detection.
          try {
            localSocket.send(
                buffer.array().copyOf(result.toInt()),
                peer,
            )
          } catch (e: IOException) {
            logger.warn(name + decryptString(1082113920 + (-32480).toChar().code, 1082113920 + 23661, seed) + e.message, e)
          }
        }
      }
    }
    catch (e: InterruptedException) {
      // An interrupt frees the native resources and returns without changing the connection state.
      try {
        logger.info(name + decryptString(1082113920 + (-32450).toChar().code, -1082113920 + -(-24767).toChar().code, seed))
      }
      finally {
        Quiche.library.quiche_conn_free(connection)
        out.clear()
        logger.info(name + decryptString(1082113920 + (-32449).toChar().code, 1082113920 + (-27898).toChar().code, seed))
      }
      return
    }
    catch (e: Throwable) {
      // Any other failure, including a quiche error raised while reading, writing or sending, is
      // published as ConnectionError before the native resources are freed.
      try {
        logger.warn(name + decryptString(1082113920 + (-32452).toChar().code, 1082113920 + (-26316).toChar().code, seed) + e.message, e)
        myConnectionState.set(ConnectionError(e))
      }
      finally {
        Quiche.library.quiche_conn_free(connection)
        out.clear()
        logger.info(name + decryptString(1082113920 + (-32449).toChar().code, 1082113920 + (-27898).toChar().code, seed))
      }
      return
    }
    // Normal loop exit: the state already shows why the loop ended, so only the native resources
    // are freed here.
    Quiche.library.quiche_conn_free(connection)
    out.clear()
    logger.info(name + decryptString(1082113920 + (-32479).toChar().code, -1082113920 - 19669, seed))
  }

  // Putting data back at the head keeps it ahead of newer data. The extra wakeup makes the next
  // round's wait return immediately so the data is retried soon.
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  private companion object {
    /**
     * Holds 60 encoded entries, set once by the companion init and only read after that.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache of decoded entries by the same index, filled lazily by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(60)

    // unpacks the length-prefixed encoded string table
    init {
      val strings = arrayOfNulls<String>(60)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 8
      var position = -1
      var key = 73
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          // The mask cycles with the character index mod 7 and is combined with the current part's
          // key.
          val mask = when (index % 7) {
            0 -> 36
            1 -> 48
            2 -> 109
            3 -> 94
            4 -> 26
            5 -> 24
            else -> 76
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // While data remains, the character at position gives the length of the next entry; after
        // the first part, the second part is unpacked with its own key and the loop stops.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = '!'.code
        position = -1
        key = 110
        lastPart = true
      }
      encryptedStrings = strings
    }

    // decodes one table entry on first use and caches it
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Combines call-site id and seed into a 16-bit index, which must land within 0..59 for the
      // table.
      val index = (id xor seed xor 0x5f7f) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects an offset from a fixed 256-entry
        // table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 139; 1 -> 71; 2 -> 62; 3 -> 230; 4 -> 196; 5 -> 43; 6 -> 165; 7 -> 147
          8 -> 11; 9 -> 213; 10 -> 229; 11 -> 236; 12 -> 141; 13 -> 123; 14 -> 225; 15 -> 198
          16 -> 9; 17 -> 124; 18 -> 76; 19 -> 113; 20 -> 243; 21 -> 36; 22 -> 194; 23 -> 218
          24 -> 197; 25 -> 66; 26 -> 27; 27 -> 87; 28 -> 3; 29 -> 17; 30 -> 91; 31 -> 4
          32 -> 223; 33 -> 135; 34 -> 67; 35 -> 219; 36 -> 107; 37 -> 109; 38 -> 252; 39 -> 21
          40 -> 249; 41 -> 121; 42 -> 117; 43 -> 179; 44 -> 68; 45 -> 145; 46 -> 227; 47 -> 161
          48 -> 18; 49 -> 45; 50 -> 72; 51 -> 8; 52 -> 30; 53 -> 156; 54 -> 191; 55 -> 244
          56 -> 78; 57 -> 100; 58 -> 200; 59 -> 46; 60 -> 192; 61 -> 166; 62 -> 50; 63 -> 128
          64 -> 57; 65 -> 187; 66 -> 24; 67 -> 108; 68 -> 176; 69 -> 105; 70 -> 188; 71 -> 101
          72 -> 92; 73 -> 80; 74 -> 150; 75 -> 173; 76 -> 255; 77 -> 14; 78 -> 97; 79 -> 56
          80 -> 158; 81 -> 126; 82 -> 155; 83 -> 221; 84 -> 180; 85 -> 127; 86 -> 134; 87 -> 170
          88 -> 1; 89 -> 77; 90 -> 224; 91 -> 253; 92 -> 131; 93 -> 159; 94 -> 47; 95 -> 250
          96 -> 93; 97 -> 44; 98 -> 174; 99 -> 85; 100 -> 99; 101 -> 39; 102 -> 184; 103 -> 26
          104 -> 103; 105 -> 226; 106 -> 238; 107 -> 246; 108 -> 65; 109 -> 216; 110 -> 202; 111 -> 204
          112 -> 31; 113 -> 138; 114 -> 136; 115 -> 52; 116 -> 142; 117 -> 29; 118 -> 69; 119 -> 110
          120 -> 195; 121 -> 175; 122 -> 6; 123 -> 133; 124 -> 140; 125 -> 106; 126 -> 146; 127 -> 241
          128 -> 40; 129 -> 239; 130 -> 248; 131 -> 38; 132 -> 172; 133 -> 164; 134 -> 205; 135 -> 190
          136 -> 235; 137 -> 120; 138 -> 23; 139 -> 5; 140 -> 254; 141 -> 59; 142 -> 251; 143 -> 163
          144 -> 144; 145 -> 81; 146 -> 79; 147 -> 83; 148 -> 169; 149 -> 104; 150 -> 102; 151 -> 177
          152 -> 60; 153 -> 95; 154 -> 114; 155 -> 55; 156 -> 96; 157 -> 13; 158 -> 157; 159 -> 119
          160 -> 201; 161 -> 234; 162 -> 231; 163 -> 212; 164 -> 2; 165 -> 41; 166 -> 32; 167 -> 217
          168 -> 90; 169 -> 237; 170 -> 118; 171 -> 82; 172 -> 207; 173 -> 183; 174 -> 209; 175 -> 232
          176 -> 154; 177 -> 240; 178 -> 22; 179 -> 64; 180 -> 182; 181 -> 242; 182 -> 211; 183 -> 73
          184 -> 88; 185 -> 186; 186 -> 15; 187 -> 112; 188 -> 137; 189 -> 61; 190 -> 222; 191 -> 28
          192 -> 149; 193 -> 125; 194 -> 35; 195 -> 215; 196 -> 89; 197 -> 49; 198 -> 84; 199 -> 220
          200 -> 181; 201 -> 111; 202 -> 132; 203 -> 63; 204 -> 116; 205 -> 129; 206 -> 193; 207 -> 143
          208 -> 42; 209 -> 160; 210 -> 25; 211 -> 0; 212 -> 178; 213 -> 148; 214 -> 86; 215 -> 51
          216 -> 122; 217 -> 214; 218 -> 70; 219 -> 210; 220 -> 152; 221 -> 162; 222 -> 151; 223 -> 98
          224 -> 115; 225 -> 7; 226 -> 48; 227 -> 33; 228 -> 245; 229 -> 189; 230 -> 19; 231 -> 185
          232 -> 233; 233 -> 153; 234 -> 37; 235 -> 58; 236 -> 171; 237 -> 199; 238 -> 54; 239 -> 20
          240 -> 16; 241 -> 94; 242 -> 53; 243 -> 10; 244 -> 208; 245 -> 228; 246 -> 247; 247 -> 75
          248 -> 167; 249 -> 74; 250 -> 203; 251 -> 206; 252 -> 130; 253 -> 12; 254 -> 168
          else -> 34
        }
        // key xor seed yields two starting keys: its low byte for even positions and its second
        // byte for odd ones. Each is reduced by offset and wrapped into 0..255; for example, 10
        // minus 43 gives -33, which wraps to 223.
        val mixed = key xor seed
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character the key for that parity is rotated right by 3 within 8 bits and
            // mixed with the decoded character. Each character therefore depends on all earlier
            // ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same index return the same String without
        // decoding it again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
