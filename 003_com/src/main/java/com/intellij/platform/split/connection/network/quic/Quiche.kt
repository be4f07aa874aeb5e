package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.intellij.platform.split.connection.state2.ConnectionState
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The native QUIC library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** A QUIC connection's configuration in native memory. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
  }

  /** Sets the application protocols offered in the handshake, each as a length-prefixed name. */
  fun setSupportedProtocols(vararg protocols: String) {
    val encoded = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("set application protocols",
                                   Quiche.library.quiche_config_set_application_protos(pointer, encoded, QuicheCommon.toNativeSize(encoded.size)).toLong())
  }

  private companion object {
    private const val QUIC_VERSION = 0x00000001
  }
}

/** Conversions and error codes of the native QUIC library. */
object QuicheCommon {
  private const val ERR_DONE = -1L

  private val ERROR_NAMES = listOf(
    "DONE", "BUFFER_TOO_SHORT", "UNKNOWN_VERSION", "INVALID_FRAME", "INVALID_PACKET", "INVALID_STATE",
    "INVALID_STREAM_STATE", "INVALID_TRANSPORT_PARAM", "CRYPTO_FAIL", "TLS_FAIL", "FLOW_CONTROL", "STREAM_LIMIT",
    "FINAL_SIZE", "CONGESTION_CONTROL", "STREAM_STOPPED", "STREAM_RESET", "ID_LIMIT", "OUT_OF_IDENTIFIERS", "KEY_UPDATE",
  )

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value != 0.toByte()

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == ERR_DONE

  fun getQuicheErrorName(result: Int): String = ERROR_NAMES.getOrNull(-result - 1) ?: "error $result"

  /** Throws when [result] of [operation] is a QUIC error code. */
  fun assertQuicheError(operation: String, result: Long) {
    if (result < 0) throw IOException("$operation failed: ${getQuicheErrorName(result.toInt())}")
  }
}

/** A socket address in the native `sockaddr` layout. */
class QuicheSockAddr(val quicheSockAddr: Memory) {
  val nativeSize: Int
    get() = quicheSockAddr.size().toInt()

  fun size(): Int = nativeSize
}

/** [address] as a native `sockaddr_in` or `sockaddr_in6`. */
fun getQuicheSockAddr(address: InetSocketAddress): QuicheSockAddr {
  val ip = address.address
  val ipv4 = ip is Inet4Address
  val buffer = ByteBuffer.allocate(if (ipv4) 16 else 28)
  buffer.order(ByteOrder.nativeOrder()).putShort((if (ipv4) 2 else 10).toShort())
  buffer.order(ByteOrder.BIG_ENDIAN).putShort(address.port.toShort())
  if (!ipv4) buffer.putInt(0)
  buffer.put(ip.address)
  val memory = Memory(buffer.capacity().toLong())
  memory.write(0, buffer.array(), 0, buffer.capacity())
  return QuicheSockAddr(memory)
}

/** A log line for a change of connection state. */
internal fun describeStateChange(oldState: ConnectionState?, newState: ConnectionState): String =
  "QUIC connection state: ${oldState ?: "none"} -> $newState"
