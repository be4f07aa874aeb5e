/*
 * Serves a local SSH agent endpoint, a Unix domain socket or a Windows named pipe depending on the
 * OS, and answers each client by passing its requests to an SshAgentConnection. A daemon thread
 * opens the endpoint, completes agentStarted, then accepts clients one at a time.
 * processAcceptedIPC splits each connection into length-prefixed messages, and
 * processIncomingMessage decodes one message, calls the connection and writes a length-prefixed
 * reply. start() launches the thread and suspends until the endpoint is open. close(), which also
 * runs when lifetime ends, shuts the endpoint so the accept loop stops and cleans up. Log texts
 * are stored masked and unmasked on demand by decryptString.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import org.jetbrains.annotations.TestOnly

internal class SshAgentForwarder(
    val lifetime: Lifetime,
    private val sshRemoteAgentProxy: SshAgentConnection,
    private val ipcKeyToReuse: String?,
) {
  companion object {
    /**
     * Companion properties initialize in declaration order, so both string tables exist before
     * ipcFactory's else branch calls decryptString; moving them below ipcFactory would make that
     * call see null arrays.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache of unmasked strings, filled lazily by decryptString. It has the same size as the table
     * built by unpackStrings, and the two are indexed alike.
     */
    private val decryptedStrings = arrayOfNulls<String>(34)

    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Chosen once, when the class initializes: Unix takes precedence over Windows. Any other OS
     * makes companion initialization fail with an error, so the class cannot be used there.
     */
    val ipcFactory: SshAgentIpcFactory =
      when {
        SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
        SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
        else -> error(decryptString(-1977378361, -1977377592, 53079183220255L.toInt()))
      }

    // Splits the length-prefixed chunks into single strings and removes their xor mask.
    private fun unpackStrings(): Array<String?> {
      // Each chunk is a run of segments: the first segment's length comes from the Triple, and the
      // character after each segment gives the next segment's length. Each segment becomes one
      // entry, filled in order across both chunks.
      val strings = arrayOfNulls<String>(34)
      var count = 0
      for ((chunk, firstLength, chunkKey) in listOf(Triple("", 8, 19), Triple("", 16, 3))) {
        var start = -1
        var length = firstLength
        while (true) {
          start++
          val chars = chunk.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            // The mask cycles with period 7 over the character position within a segment, and it
            // is combined with the chunk's own key before being xored into each character.
            val mask = when (i % 7) {
              0 -> 84
              1 -> 109
              2 -> 68
              3 -> 42
              4 -> 35
              5 -> 37
              else -> 83
            }
            chars[i] = (chars[i].code xor (chunkKey xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          // After this, start points at the length character of the next segment; the loop's
          // start++ then skips that character before the next substring is taken.
          start += length
          if (start >= chunk.length) break
          length = chunk[start].code
        }
      }
      return strings
    }

    // Decrypts a protected string on first use and caches the result.
    private fun decryptString(id: Int, mask: Int, key: Int): String {
      // The id/key pair selects the table slot. Only the low 16 bits are kept, and the result must
      // fall below the table size of 34, or the array access throws.
      val index = (id xor key xor 0xffffc7f9.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first masked character's low byte picks a seed from a fixed 256-entry permutation,
        // and the seed offsets both starting keys.
        val seed = when (chars[0].code and 0xff) {
          0 -> 221; 1 -> 228; 2 -> 101; 3 -> 80; 4 -> 209; 5 -> 149; 6 -> 227; 7 -> 241
          8 -> 57; 9 -> 138; 10 -> 229; 11 -> 6; 12 -> 108; 13 -> 224; 14 -> 9; 15 -> 44
          16 -> 244; 17 -> 147; 18 -> 154; 19 -> 188; 20 -> 104; 21 -> 223; 22 -> 252; 23 -> 123
          24 -> 212; 25 -> 107; 26 -> 222; 27 -> 169; 28 -> 28; 29 -> 243; 30 -> 84; 31 -> 236
          32 -> 187; 33 -> 217; 34 -> 39; 35 -> 37; 36 -> 254; 37 -> 214; 38 -> 158; 39 -> 58
          40 -> 185; 41 -> 216; 42 -> 106; 43 -> 103; 44 -> 54; 45 -> 65; 46 -> 124; 47 -> 42
          48 -> 121; 49 -> 68; 50 -> 181; 51 -> 62; 52 -> 165; 53 -> 11; 54 -> 129; 55 -> 176
          56 -> 14; 57 -> 247; 58 -> 15; 59 -> 70; 60 -> 235; 61 -> 140; 62 -> 135; 63 -> 2
          64 -> 35; 65 -> 130; 66 -> 115; 67 -> 184; 68 -> 202; 69 -> 105; 70 -> 81; 71 -> 178
          72 -> 248; 73 -> 45; 74 -> 191; 75 -> 218; 76 -> 98; 77 -> 207; 78 -> 253; 79 -> 27
          80 -> 219; 81 -> 112; 82 -> 168; 83 -> 113; 84 -> 142; 85 -> 170; 86 -> 197; 87 -> 71
          88 -> 232; 89 -> 155; 90 -> 246; 91 -> 99; 92 -> 190; 93 -> 174; 94 -> 148; 95 -> 200
          96 -> 205; 97 -> 153; 98 -> 59; 99 -> 43; 100 -> 141; 101 -> 83; 102 -> 3; 103 -> 20
          104 -> 179; 105 -> 225; 106 -> 177; 107 -> 180; 108 -> 40; 109 -> 233; 110 -> 250; 111 -> 34
          112 -> 213; 113 -> 66; 114 -> 238; 115 -> 163; 116 -> 114; 117 -> 157; 118 -> 5; 119 -> 13
          120 -> 24; 121 -> 36; 122 -> 143; 123 -> 196; 124 -> 125; 125 -> 85; 126 -> 48; 127 -> 64
          128 -> 203; 129 -> 159; 130 -> 110; 131 -> 25; 132 -> 72; 133 -> 146; 134 -> 231; 135 -> 92
          136 -> 82; 137 -> 208; 138 -> 234; 139 -> 51; 140 -> 189; 141 -> 137; 142 -> 204; 143 -> 75
          144 -> 10; 145 -> 132; 146 -> 198; 147 -> 128; 148 -> 199; 149 -> 18; 150 -> 23; 151 -> 97
          152 -> 166; 153 -> 17; 154 -> 120; 155 -> 74; 156 -> 171; 157 -> 206; 158 -> 19; 159 -> 53
          160 -> 32; 161 -> 167; 162 -> 220; 163 -> 21; 164 -> 150; 165 -> 255; 166 -> 211; 167 -> 47
          168 -> 29; 169 -> 134; 170 -> 76; 171 -> 193; 172 -> 237; 173 -> 210; 174 -> 41; 175 -> 100
          176 -> 192; 177 -> 183; 178 -> 116; 179 -> 56; 180 -> 69; 181 -> 91; 182 -> 55; 183 -> 87
          184 -> 226; 185 -> 240; 186 -> 201; 187 -> 26; 188 -> 109; 189 -> 33; 190 -> 161; 191 -> 242
          192 -> 144; 193 -> 118; 194 -> 249; 195 -> 139; 196 -> 93; 197 -> 215; 198 -> 16; 199 -> 194
          200 -> 152; 201 -> 173; 202 -> 111; 203 -> 151; 204 -> 145; 205 -> 175; 206 -> 230; 207 -> 119
          208 -> 90; 209 -> 1; 210 -> 239; 211 -> 95; 212 -> 86; 213 -> 126; 214 -> 172; 215 -> 131
          216 -> 38; 217 -> 0; 218 -> 127; 219 -> 102; 220 -> 22; 221 -> 67; 222 -> 133; 223 -> 94
          224 -> 61; 225 -> 50; 226 -> 7; 227 -> 63; 228 -> 79; 229 -> 245; 230 -> 77; 231 -> 73
          232 -> 164; 233 -> 8; 234 -> 122; 235 -> 160; 236 -> 78; 237 -> 30; 238 -> 12; 239 -> 96
          240 -> 52; 241 -> 60; 242 -> 89; 243 -> 31; 244 -> 182; 245 -> 49; 246 -> 88; 247 -> 136
          248 -> 195; 249 -> 46; 250 -> 251; 251 -> 4; 252 -> 162; 253 -> 156; 254 -> 117
          else -> 186
        }
        val mixed = mask xor key
        // Both starting keys are bytes taken modulo 256. For example, mixed 0x1234 with seed 0x40
        // gives evenKey 0x34-0x40 = -12, wrapped to 244, and oddKey 0x12-0x40 = -46, wrapped to
        // 210.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each use, the key is rotated right by 3 within 8 bits and xored with the
            // character just unmasked, so each output depends on all earlier characters of the
            // same parity. For example, a key of 9 (00001001) rotates to 33 (00100001) before the
            // xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  init {
    // Ties shutdown to lifetime: when it terminates, close() runs, and a failure there is logged
    // instead of propagated.
    lifetime.onTermination {
      runCatching {
        close()
      }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted so that start() controls when it runs. As a daemon thread, it does not keep
   * the JVM alive.
   */
  private val forwardingThread = thread(start = false, isDaemon = true,
                                        name = decryptString(1197817929, 1197804846, 75641766184882L.toInt())) {
    @Suppress("TooGenericExceptionCaught")
    try {
      // startForwarding handles its own failures, so this catch only sees errors escaping its
      // finally block.
      startForwarding()
    }
    catch (t: Throwable) {
      logger.error(decryptString(218947772, -218934064, 38620126979930L.toInt()), t)
    }
  }

  /**
   * Fixed on first access. The caller's key is reused only when the factory reports no existing
   * endpoint for it; otherwise a fresh key is generated.
   */
  val ipcKey: String by lazy {
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse)) ipcKeyToReuse
    else ipcFactory.generateKey()
  }
  /**
   * Created on first access, which also fixes ipcKey. close() touches this property too, so
   * calling close() first still creates the endpoint object.
   */
  private val agentIpc: SshAgentIpc by lazy { ipcFactory.create(ipcKey) }

  @get:TestOnly
  val sshAgentIpc: SshAgentIpc get() = agentIpc

  /**
   * Completed normally once the endpoint is open, or exceptionally if opening fails. A later
   * completeExceptionally has no effect once it has completed.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  private fun startForwarding() {
    val stringKey = 71621142682456L.toInt()
    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info(decryptString(1731943586, 1731939436, stringKey))
      // Clients are served sequentially, each fully before the next accept. The loop ends when
      // lifetime ends, the endpoint is closed, or a ClosedChannelException is raised.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use {
            logger.info(decryptString(1731943589, 1731924358, stringKey))
            try {
              processAcceptedIPC(it)
            }
            catch (e: ClosedChannelException) {
              // A closed channel means the endpoint itself is gone, so it is rethrown to stop the
              // accept loop. Other per-client failures are logged, and the loop keeps accepting.
              throw e
            }
            catch (t: Throwable) {
              logger.error(decryptString(1731943588, 1731945626, stringKey), t)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info(decryptString(1731943591, 1731949230, stringKey) + agentIpc.key +
                      decryptString(1731943590, -1731936400, stringKey) + e.message)
          break
        }
      }
    }
    catch (e: IOException) {
      logger.error(decryptString(1731943594, 1731934173, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error(decryptString(1731943598, -1731931302, stringKey), e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on every exit path, including failure to open, so close() and cleanup() can run on an
      // endpoint that never opened.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error(decryptString(1731943597, 1731923698, stringKey), e)
      }

      logger.trace(decryptString(1731943596, -1731947914, stringKey) + agentIpc.key)

      @Suppress("TooGenericExceptionCaught")
      try {
        agentIpc.cleanup()
      }
      catch (t: Throwable) {
        logger.warn(decryptString(1731943599, -1731926306, stringKey) + t.message)
      }
    }
  }

  @Suppress("NestedBlockDepth")
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 82822182808473L.toInt()
    DataInputStream(streams.inputStream).use { dataInputStream ->
      DataOutputStream(streams.outputStream).use { dataOutputStream ->
        while (true) {
          try {
            // Each frame is a big-endian 4-byte length followed by that many bytes. For example,
            // 00 00 00 05 and then 5 bytes form one message whose first byte is the command.
            val msgLen = dataInputStream.readInt()
            if (logger.isTraceEnabled) logger.trace(decryptString(1966533744, -1966511193, stringKey) + msgLen)
            // If the stream ends early, readNBytes returns fewer bytes, and the short message then
            // hits EOFException while being parsed, which ends this connection. A negative length
            // throws and is caught by the generic branch below.
            val msgData = dataInputStream.readNBytes(msgLen)
            DataInputStream(ByteArrayInputStream(msgData)).use { msgDataInputStream ->
              processIncomingMessage(msgDataInputStream, dataOutputStream)
            }
          }
          catch (e: EOFException) {
            // End of stream is how a client normally disconnects, so this ends the connection
            // quietly and returns to the accept loop.
            logger.info(decryptString(1966533745, -1966513905, stringKey))
            return
          }
          catch (e: ClosedChannelException) {
            logger.info(decryptString(1966533746, 1966513609, stringKey))
            throw e
          }
          catch (e: Throwable) {
            // Any other failure, including an exception thrown by the remote sign call, ends only
            // this connection after it is logged.
            logger.error(decryptString(1966533747, 1966509545, stringKey), e)
            return
          }
        }
      }
    }
  }


  @Suppress("NestedBlockDepth")
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream) {
    val stringKey = 124301563709899L.toInt()
    val cmd = incomingMessageStream.readByte()
    // The reply is built in memory first, because the frame needs its total length before any
    // reply bytes are written.
    val msgBuffer = ByteArrayOutputStream()
    val msgOut = DataOutputStream(msgBuffer)
    if (cmd == SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206618, 915191644, stringKey))
      // readUTF consumes a 2-byte length followed by modified UTF-8 bytes. The extension name is
      // only logged, and every extension gets a failure reply.
      val type = incomingMessageStream.readUTF()
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206617, -915206708, stringKey) + type)
      msgOut.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
    }
    else if (cmd == SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206620, 915182576, stringKey))
      val rdSshAgentProxy = this.sshRemoteAgentProxy
      val identities = try {
        rdSshAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
      }
      catch (t: Throwable) {
        logger.warn(decryptString(-915206619, 915188462, stringKey), t)
        // A failed remote lookup is answered as an identities reply with count 0, not as a failure
        // message.
        emptyList()
      }
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206614, -915204735, stringKey))
      msgOut.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
      // The layout is a count, then for each identity a length-prefixed key blob and a
      // length-prefixed comment. For one identity with a 51-byte blob and a 7-byte comment, the
      // body is 1+4+4+51+4+7 = 71 bytes.
      msgOut.writeInt(identities.size)
      identities.forEach { (identityBlob, commentBlob) ->
        msgOut.writeInt(identityBlob.size)
        msgOut.write(identityBlob)
        msgOut.writeInt(commentBlob.size)
        msgOut.write(commentBlob)
      }
    }
    else if (cmd == SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206613, -915190717, stringKey))
      // The request fields are, in order, the key blob, the data to sign, each as an int length
      // plus bytes, and then the flags int.
      val keyBlobSize = incomingMessageStream.readInt()
      val keyBlob = incomingMessageStream.readNBytes(keyBlobSize)
      val dataSize = incomingMessageStream.readInt()
      val data = incomingMessageStream.readNBytes(dataSize)
      // flags is passed unsigned, so a high bit set in the int becomes a large UInt rather than a
      // negative value.
      val flags = incomingMessageStream.readInt()

      val sshRemoteAgentProxy = sshRemoteAgentProxy
      val signRequestResult =
        sshRemoteAgentProxy.sign(SignRequestArg(
          keyBlob,
          data,
          flags.toUInt(),
          agentIpc.requesterProcessInfo,
          null,
        ))
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206616, -915179087, stringKey))
      when (signRequestResult) {
        is SuccessSignRequestResult -> {
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-915206615, -915208917, stringKey))
          }
          msgOut.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
          msgOut.writeInt(signRequestResult.signature.size)
          msgOut.write(signRequestResult.signature)
        }
        is FailureSignRequestResult -> {
          if (logger.isTraceEnabled) logger.trace(decryptString(-915206610, 915187415, stringKey))
          msgOut.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }
      }
    }
    else {
      // An unknown command leaves the buffer empty, so the client receives a frame of length 0
      // with no command byte.
      if (logger.isTraceEnabled) logger.trace(decryptString(-915206609, -915194909, stringKey) + cmd)
    }
    // send data back to the server.
    val msgByteArray = msgBuffer.toByteArray()
    dataOutputStream.writeInt(msgByteArray.size)
    dataOutputStream.write(msgByteArray)
  }

  suspend fun start() {
    // This guards only against a thread that is currently running. Thread.start throws
    // IllegalThreadStateException for a thread that has already finished.
    require(!forwardingThread.isAlive) { decryptString(272954870, -272931035, 9852382032401L.toInt()) }
    forwardingThread.start()
    // Suspends until the endpoint is open, and rethrows the failure here if opening it failed.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Waits at most timeoutMs for the forwarding thread to finish; by Thread.join rules, 0 means
    // wait without limit.
    forwardingThread.join(timeoutMs)
  }

  val isAlive: Boolean get() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    // Closing from another thread is what stops the accept loop, since the loop checks
    // agentIpc.isOpen and exits on ClosedChannelException.
    agentIpc.close()
  }
}
