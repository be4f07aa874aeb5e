/*
 * RemoteSessionClient sends session lifecycle calls (connect, disconnect, heartbeat), generic
 * requests, commands and token exchanges to the address held by the wrapped connection. Each
 * public method builds a request object aimed at the URI parsed from that address and hands it to
 * execute, which sends it through the inherited sendRaw, casts the first component of the result
 * and turns an HTTP 404 into RemoteNotFoundException. When connect or disconnect hits an
 * IOException, it retries once with a fallback request that has a smaller payload. Methods that
 * need a user name and session id require the connection to be a ClientSession, and token exchange
 * requires a TokenConnection. Error and log messages come from a string table in the companion
 * that is resolved lazily by decodeString.
 */
package com.intellij.cwm.client

import com.intellij.cwm.client.remote.requests.CommandRequest
import com.intellij.cwm.client.remote.requests.ConnectFallbackRequest
import com.intellij.cwm.client.remote.requests.ConnectRequest
import com.intellij.cwm.client.remote.requests.DisconnectFallbackRequest
import com.intellij.cwm.client.remote.requests.DisconnectRequest
import com.intellij.cwm.client.remote.requests.ExchangeTokenRequest
import com.intellij.cwm.client.remote.requests.HeartbeatRequest
import com.intellij.cwm.client.remote.requests.RemoteRequest
import com.intellij.cwm.client.remote.requests.SendRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.model.ClientCommand
import com.jetbrains.codeWithMe.model.ClientDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientMoniker
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.CommandResult
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.ConnectionTransport
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.HeartbeatPayload
import com.jetbrains.codeWithMe.model.RequestSerializers
import com.jetbrains.codeWithMe.model.SessionInfo
import com.jetbrains.codeWithMe.model.TokenResponse
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException

/**
 * [RemoteClient] implementation backed by a [ClientConnection].
 */
internal class RemoteSessionClient(
  private val connection: ClientConnection,
) : BaseRemoteClient(connection), RemoteClient {
  /**
   * The address is parsed again on every call. A malformed address raises URISyntaxException from
   * whichever public method needs the URI.
   */
  @Throws(URISyntaxException::class)
  override fun getUri(): URI = URI(connection.getAddress())

  override fun connect(
    transport: ConnectionTransport,
    connectionClientId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) {
    // Salt passed to decodeString for this method's messages. toInt keeps only the low 32 bits of
    // the Long literal.
    val key = 36955786689688L.toInt()
    // The smart cast after this check is what lets the code below read userName and sessionId.
    if (connection !is ClientSession) {
      throw IllegalArgumentException(decodeString(-1888063350 - 16541, 1888063350 + 26750, key))
    }

    try {
      // session info
      val info = SessionInfo(
        userName = connection.userName,
        sessionId = connection.sessionId,
        transport = transport,
        clientId = connectionClientId,
        clientMoniker = connectedClientMoniker?.let { ClientMoniker(it) },
        userSubject = connectedUserSubject?.let { ClientMoniker(it) },
      )

      // getUri runs inside the try. A URISyntaxException here is not an IOException, so it reaches
      // the Throwable handler and is only logged.
      val request = ConnectRequest(getUri(), info)

      // The empty response is discarded. A 404 arrives here as RemoteNotFoundException from
      // execute.
      this.execute<EmptyResponse>(request)
    } catch (e: IOException) {
      // retry with the fallback request
      logger.get().info(decodeString(-1888063350 - 16544, 1888063350 + 11199, key), e)

      // The fallback payload carries only transport and client id. The user name, session id,
      // moniker and subject are dropped.
      val request = ConnectFallbackRequest(getUri(), ConnectInfo(transport, connectionClientId))
      // This call bypasses execute, so a 404 is not mapped. Anything thrown here escapes connect,
      // because the Throwable handler below covers only the try block and not this sibling catch.
      sendRaw(
        request.endpoint.baseUrl,
        request.path,
        request.method,
        request.body,
        request.headers,
        ExecuteHandler(RequestSerializers.get()),
        EmptyResponse::class,
        request.options
      )
    } catch (e: Throwable) {
      // Any other failure from the try is logged at warn level and connect returns normally.
      // IOException never gets here because the earlier clause catches it first.
      logger.get().warn(decodeString(-1888063350 - 16543, 1888063350 + 15956, key), e)
    }
  }

  override fun disconnect(
    transport: ConnectionTransport,
    connectionTimeMs: Long,
    disconnectReason: String,
    connectionClientId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) {
    // Salt for this method's decodeString calls, truncated from the Long literal as in connect.
    val key = 134559026352629L.toInt()
    // The smart cast to ClientSession supplies userName and sessionId for the disconnect info.
    if (connection !is ClientSession) {
      throw IllegalArgumentException(decodeString(-1995933960 - 29806, 1995933960 + 17717, key))
    }

    try {
      // disconnect info
      val info = ClientDisconnectInfo(
        userName = connection.userName,
        sessionId = connection.sessionId,
        transport = transport,
        connectionTimeMs = connectionTimeMs,
        disconnectReason = disconnectReason,
        clientId = connectionClientId,
        clientMoniker = disconnectedClientMoniker?.let { ClientMoniker(it) },
        userSubject = disconnectedUserSubject?.let { ClientMoniker(it) },
      )

      // As in connect, a URI parse error here is caught and logged by the Throwable handler rather
      // than thrown.
      val request = DisconnectRequest(getUri(), info)

      this.execute<EmptyResponse>(request)
    } catch (e: IOException) {
      // retry with the fallback request
      logger.get().info(decodeString(-1995933960 - 29807, 1995933960 + 14602, key), e)

      // The fallback keeps transport, connection time, reason and client id, but drops user,
      // session, moniker and subject.
      val disconnectFallbackRequest = DisconnectFallbackRequest(
        getUri(),
        DisconnectInfo(transport, connectionTimeMs, disconnectReason, connectionClientId),
      )
      // Sent raw without 404 mapping. Failures here propagate out of disconnect for the same
      // reason as in connect.
      sendRaw(
        disconnectFallbackRequest.endpoint.baseUrl,
        disconnectFallbackRequest.path,
        disconnectFallbackRequest.method,
        disconnectFallbackRequest.body,
        disconnectFallbackRequest.headers,
        ExecuteHandler(RequestSerializers.get()),
        EmptyResponse::class,
        disconnectFallbackRequest.options
      )
    } catch (e: Throwable) {
      // Non-IO failures of the primary request are logged and swallowed, so disconnect does not
      // throw for them.
      logger.get().warn(decodeString(-1995933960 - 29808, -1995933960 - 13049, key), e)
    }
  }

  /**
   * No connection type check here, so this works with any ClientConnection. The response type is
   * inferred from the return type through execute's reified parameter.
   */
  override fun sendRequest(request: ClientRequest): ClientResponse {
    val sendRequest = SendRequest(getUri(), request)
    return execute(sendRequest)
  }

  /**
   * Like sendRequest, this works with any connection kind and relies on the inferred CommandResult
   * type.
   */
  override fun sendCommand(request: ClientCommand): CommandResult {
    val commandRequest = CommandRequest(getUri(), request)
    return execute(commandRequest)
  }

  /**
   * Unlike connect and disconnect, there is no catch here, so any send failure or
   * RemoteNotFoundException reaches the caller.
   */
  override fun sendHeartbeat() {
    val key = 21744046362986L.toInt()
    if (connection !is ClientSession) {
      throw IllegalArgumentException(decodeString(1373089320 - 27667, -1373089320 - -15562, key))
    }

    val request = HeartbeatRequest(getUri(), HeartbeatPayload(connection.userName, connection.sessionId))

    this.execute<EmptyResponse>(request)
  }

  /**
   * Only a TokenConnection may exchange tokens. Any other connection gets an
   * IllegalArgumentException.
   */
  override fun exchangeToken(oneTimeToken: String): TokenResponse {
    val key = 123977894839310L.toInt()
    if (connection is TokenConnection) {
      val request = ExchangeTokenRequest(getUri(), oneTimeToken)
      // This calls sendRaw directly rather than execute, so a 404 surfaces as
      // ErrorHttpResponseException, not RemoteNotFoundException.
      return sendRaw(
        request.endpoint.baseUrl,
        request.path,
        request.method,
        request.body,
        request.headers,
        ExecuteHandler(RequestSerializers.get()),
        TokenResponse::class,
        request.options
      ).first as TokenResponse
    } else {
      throw IllegalArgumentException(decodeString(631102050 + 32021, -631102050 - 25525, key))
    }
  }

  /**
   * Inline with a reified type parameter so that TResp::class can be passed to sendRaw. The cast
   * on the first result component throws ClassCastException if the deserialized object is of
   * another type.
   */
  private inline fun <reified TResp : Any> execute(request: RemoteRequest): TResp {
    try {
      return sendRaw(
        request.endpoint.baseUrl,
        request.path,
        request.method,
        request.body,
        request.headers,
        ExecuteHandler(RequestSerializers.get()),
        TResp::class,
        request.options
      ).first as TResp
    } catch (e: ErrorHttpResponseException) {
      // Only 404 is translated; every other error response is rethrown unchanged.
      if (e.responseCode == 404) {
        throw RemoteNotFoundException(e.presentableMessage, e)
      }
      throw e
    }
  }

  /**
   * Holds the 17-slot encoded string table and a parallel cache of decoded entries, filled on
   * demand by decodeString.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Splits each of two data blocks into length-prefixed chunks and unmasks each chunk character
     * by character. The first block starts with a chunk length of 13 ('\r'), and the second with
     * 54 ('6') and a different key. lastBlock stops the loop after the second block.
     */
    init {
      val strings = arrayOfNulls<String>(17)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = '\r'.code
      var position = -1
      var key = 122
      var lastBlock = false
      while (true) {
        // The pre-increment skips the length character. For example, from position -1 with length
        // 13, the chunk covers indices 0–12, position becomes 13 where the next length is read,
        // and the next pass starts at 14.
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 44
            1 -> 93
            2 -> 8
            3 -> 65
            4 -> 46
            5 -> 42
            else -> 110
          }
          // Each character is XORed with the block key combined with one of seven masks chosen by
          // index % 7, so the mask pattern repeats every seven characters.
          chunk[index] = (chunk[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chunk.size)
        strings[count++] = String(chunk).intern()
        position += chunkLength
        // While characters remain, the one just past the chunk gives the next chunk's length.
        // Otherwise the loop switches blocks or ends.
        if (position < dataLength) {
          // the character after a chunk holds the length of the next one
          chunkLength = data[position].code
          continue
        }
        if (lastBlock) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = '6'.code
        position = -1
        key = 66
        lastBlock = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(17)
    }

    /**
     * Resolves an entry of the encoded string table, caching the result.
     */
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // Maps the caller's id and salt to a table slot, masked to 16 bits. The result must fall in
      // 0..16 or the array access throws.
      val index = (id xor salt xor 0xffff9376.toInt()) and 0xffff
      // Each entry is decoded at most once per cache fill and then served from decodedStrings.
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character goes through substitution to give an offset
        // that is subtracted from both starting keys.
        val offset = substitution(chars[0].code and 0xff)
        val mixed = seed xor salt
        // The low byte of seed xor salt minus the offset, wrapped into 0..255. For example, 10 −
        // 30 = −20 becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of the mixed value, reduced by the same
        // offset and wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character its key is
        // rotated right by 3 within 8 bits and XORed with the decoded character; for example, key
        // 1 rotates to 32. This makes each output depend on the previous output of the same
        // parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned so that repeated lookups share one String instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Maps byte values 0..254 through a fixed table. Any other input, including 255, yields 7.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 27; 1 -> 169; 2 -> 131; 3 -> 30; 4 -> 245; 5 -> 23; 6 -> 99; 7 -> 156
      8 -> 218; 9 -> 231; 10 -> 222; 11 -> 215; 12 -> 232; 13 -> 145; 14 -> 94; 15 -> 122
      16 -> 175; 17 -> 74; 18 -> 72; 19 -> 105; 20 -> 196; 21 -> 106; 22 -> 66; 23 -> 24
      24 -> 212; 25 -> 55; 26 -> 98; 27 -> 233; 28 -> 12; 29 -> 9; 30 -> 21; 31 -> 132
      32 -> 217; 33 -> 63; 34 -> 153; 35 -> 161; 36 -> 14; 37 -> 139; 38 -> 73; 39 -> 86
      40 -> 186; 41 -> 147; 42 -> 49; 43 -> 95; 44 -> 59; 45 -> 128; 46 -> 102; 47 -> 244
      48 -> 138; 49 -> 165; 50 -> 104; 51 -> 238; 52 -> 83; 53 -> 100; 54 -> 40; 55 -> 116
      56 -> 157; 57 -> 43; 58 -> 34; 59 -> 91; 60 -> 254; 61 -> 120; 62 -> 229; 63 -> 28
      64 -> 37; 65 -> 252; 66 -> 191; 67 -> 226; 68 -> 140; 69 -> 79; 70 -> 160; 71 -> 225
      72 -> 56; 73 -> 198; 74 -> 136; 75 -> 126; 76 -> 108; 77 -> 76; 78 -> 112; 79 -> 96
      80 -> 123; 81 -> 172; 82 -> 1; 83 -> 207; 84 -> 87; 85 -> 97; 86 -> 70; 87 -> 64
      88 -> 249; 89 -> 10; 90 -> 213; 91 -> 241; 92 -> 13; 93 -> 135; 94 -> 117; 95 -> 150
      96 -> 78; 97 -> 130; 98 -> 89; 99 -> 127; 100 -> 227; 101 -> 189; 102 -> 115; 103 -> 209
      104 -> 103; 105 -> 90; 106 -> 71; 107 -> 246; 108 -> 39; 109 -> 188; 110 -> 197; 111 -> 223
      112 -> 203; 113 -> 22; 114 -> 162; 115 -> 170; 116 -> 36; 117 -> 250; 118 -> 26; 119 -> 204
      120 -> 80; 121 -> 20; 122 -> 240; 123 -> 18; 124 -> 193; 125 -> 253; 126 -> 182; 127 -> 214
      128 -> 129; 129 -> 152; 130 -> 210; 131 -> 158; 132 -> 47; 133 -> 53; 134 -> 206; 135 -> 124
      136 -> 166; 137 -> 110; 138 -> 33; 139 -> 224; 140 -> 234; 141 -> 146; 142 -> 17; 143 -> 65
      144 -> 114; 145 -> 219; 146 -> 93; 147 -> 92; 148 -> 251; 149 -> 194; 150 -> 148; 151 -> 163
      152 -> 50; 153 -> 239; 154 -> 42; 155 -> 81; 156 -> 141; 157 -> 82; 158 -> 185; 159 -> 230
      160 -> 237; 161 -> 46; 162 -> 16; 163 -> 178; 164 -> 77; 165 -> 51; 166 -> 19; 167 -> 107
      168 -> 228; 169 -> 201; 170 -> 38; 171 -> 181; 172 -> 216; 173 -> 15; 174 -> 75; 175 -> 133
      176 -> 44; 177 -> 4; 178 -> 48; 179 -> 52; 180 -> 109; 181 -> 208; 182 -> 235; 183 -> 179
      184 -> 85; 185 -> 11; 186 -> 61; 187 -> 176; 188 -> 6; 189 -> 142; 190 -> 113; 191 -> 29
      192 -> 221; 193 -> 242; 194 -> 236; 195 -> 125; 196 -> 68; 197 -> 3; 198 -> 57; 199 -> 5
      200 -> 180; 201 -> 184; 202 -> 202; 203 -> 159; 204 -> 143; 205 -> 183; 206 -> 54; 207 -> 134
      208 -> 41; 209 -> 155; 210 -> 67; 211 -> 101; 212 -> 35; 213 -> 149; 214 -> 69; 215 -> 118
      216 -> 154; 217 -> 187; 218 -> 25; 219 -> 144; 220 -> 255; 221 -> 32; 222 -> 205; 223 -> 164
      224 -> 168; 225 -> 174; 226 -> 177; 227 -> 58; 228 -> 62; 229 -> 0; 230 -> 88; 231 -> 195
      232 -> 151; 233 -> 167; 234 -> 31; 235 -> 8; 236 -> 111; 237 -> 84; 238 -> 121; 239 -> 190
      240 -> 119; 241 -> 199; 242 -> 211; 243 -> 45; 244 -> 220; 245 -> 60; 246 -> 247; 247 -> 171
      248 -> 137; 249 -> 243; 250 -> 2; 251 -> 200; 252 -> 192; 253 -> 173; 254 -> 248
      else -> 7
    }
  }
}
