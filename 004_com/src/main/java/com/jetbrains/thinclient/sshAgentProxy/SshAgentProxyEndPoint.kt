/*
 * Bridges SSH agent requests arriving over the client protocol to a local SSH agent, under user
 * consent and the forwarding settings. When an app session starts, handlers for identity listing
 * and signing are installed on the protocol model, and the model's enabled flag is kept in step
 * with the settings. Each request first resolves a connection via
 * configureConnectionWithUserNotification: it uses stored parameters if they validate, otherwise
 * it shows a consent dialog. It then connects through either an isolated agent loaded with one key
 * or the platform's agent connector. Failures become warning or information notifications and
 * empty or failure results, never exceptions to the caller.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.I.y
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope

class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  companion object {
    // Per-character key offsets used when decoding the encrypted string table
    private val decodeShifts = intArrayOf(
      167, 174, 58, 54, 127, 62, 66, 16, 34, 226,
      248, 211, 171, 177, 205, 106, 73, 84, 185, 42,
      191, 110, 240, 53, 120, 197, 252, 133, 41, 100,
      215, 57, 131, 108, 244, 124, 91, 202, 56, 104,
      0, 137, 70, 112, 125, 52, 203, 212, 219, 186,
      241, 47, 64, 200, 198, 119, 19, 92, 109, 14,
      123, 154, 6, 79, 144, 29, 153, 95, 206, 136,
      90, 218, 238, 246, 94, 63, 175, 147, 194, 162,
      69, 242, 23, 72, 102, 224, 82, 140, 179, 9,
      8, 130, 165, 81, 152, 163, 49, 121, 39, 207,
      38, 36, 166, 96, 48, 239, 135, 237, 158, 45,
      149, 2, 190, 216, 18, 60, 160, 5, 220, 111,
      13, 17, 195, 88, 255, 12, 50, 65, 235, 178,
      40, 184, 161, 201, 26, 87, 22, 234, 86, 209,
      51, 188, 107, 159, 129, 251, 114, 7, 15, 80,
      43, 99, 67, 118, 250, 150, 164, 221, 28, 223,
      199, 253, 176, 155, 243, 217, 3, 117, 27, 181,
      157, 236, 1, 225, 210, 196, 68, 74, 146, 25,
      148, 85, 182, 156, 213, 4, 208, 101, 97, 75,
      172, 192, 78, 30, 33, 254, 10, 59, 31, 76,
      204, 183, 168, 232, 116, 46, 32, 11, 103, 233,
      151, 105, 145, 35, 77, 222, 143, 142, 44, 21,
      37, 141, 173, 187, 55, 138, 61, 139, 83, 228,
      93, 169, 115, 113, 170, 227, 193, 245, 249, 214,
      128, 126, 231, 132, 134, 24, 247, 122, 71, 98,
      89, 180, 20, 230, 189, 229
    )
    /**
     * Companion properties initialize top to bottom, so this table and the cache below must stay
     * declared before any property that calls decodeString, such as notificationGroupId.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Cache indexed by the same slot as encryptedStrings; both hold 43 entries, so any slot that
     * decodeString computes must fall in 0..42.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    /**
     * Resolved eagerly at class initialization, unlike the other lookups, which decode on first
     * use inside each method.
     */
    private val notificationGroupId: String = decodeString(1074204097, 1074206241, 56338160242314L.toInt())
    private val unknownError: String = decodeString(1074204098, -1074224622, 56338160242314L.toInt())

    private val logger = logger<SshAgentProxyEndPoint>()

    // Splits the length-prefixed string data into segments and unmasks each one
    private fun loadEncryptedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(43)
      // Seven position keys used cyclically: character j of a segment is XORed with key xor
      // positionKeys[j % 7], and j restarts at zero for every segment.
      val positionKeys = intArrayOf(31, 41, 105, 33, 116, 40, 19)
      var count = 0
      for ((data, key) in listOf("" to 28, "" to 82)) {
        var pos = 0
        // Layout per source: the first segment is a fixed 14 characters; after each segment, one
        // character whose code gives the next segment's length follows, and is skipped by pos++.
        var segmentLength = 14
        while (true) {
          val chars = data.substring(pos, pos + segmentLength).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor positionKeys[j % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          pos += segmentLength
          // Stops once the cursor reaches or passes the end, so the final segment carries no
          // trailing length character.
          if (pos >= data.length) break
          segmentLength = data[pos].code
          pos++
        }
      }
      return table
    }

    // Decodes an entry of the encrypted string table, caching the result
    private fun decodeString(index: Int, mask: Int, seed: Int): String {
      // Derives the table slot from index and seed and keeps only the low 16 bits; index is never
      // used directly as a position.
      val slot = (index xor seed xor 0x4362) and 0xffff
      // A cache hit skips the unmasking entirely, so each slot is decoded at most once per cache
      // entry.
      decodedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The starting shift depends on the low byte of the stored first character, looked up in the
      // 256-entry decodeShifts table.
      val shift = decodeShifts[chars[0].code and 0xff]
      val combined = mask xor seed
      // Low byte of mask xor seed minus shift, wrapped into 0..255; for example a low byte of 16
      // and a shift of 50 gives -34, which becomes 222.
      var evenKey = (combined and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // Same derivation from the second byte; the even and odd positions keep separate running
      // keys.
      var oddKey = ((combined and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, so each even
          // character depends on all earlier even ones.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Built lazily on first use by a SpecifiedKey connection; the directory supplier is passed as a
   * lambda and is not called here.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val ideaSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(ideaSupport) { MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile() }
  }

  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // The scheduler is bound to the session lifetime, so the handlers installed below run off the
    // UI thread and stop when the session ends.
    val scheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxyModel = session.getProtocol().sshAgentProxyModel

    // Register SSH agent callbacks for handling authentication requests
    sshAgentProxyModel.initCallbacks(scheduler)
    // Seeds the flag from the current setting; the subscription below only reacts to later
    // changes.
    sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)

    // Listen for setting changes
    application
      .messageBus
      .connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun settingsChanged() {
          sshAgentProxyModel.enabled.set(SshAgentForwardingSettings.getInstance().forwardingEnabled)
        }
      })
  }

  private fun SshAgentProxyModel.initCallbacks(scheduler: IScheduler) {
    // Resolves a connection per request; a missing connection or any thrown error yields an empty
    // identity list rather than a failed task.
    this.requestIdentities.set(null, scheduler) { lifetime, req ->
      val stringKey = 33529914810365L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-894886782, 894865215, stringKey))
      }
      val sshAgentConnection = configureConnectionWithUserNotification(decodeString(-894886783, 894890407, stringKey), req.requesterProcess)
      // No notification here: the resolver has either notified already or returned null because
      // forwarding is off or the dialog was declined.
      if (sshAgentConnection == null) RdTask.fromResult(emptyList())
      else {
        try {
          RdTask.fromResult(sshAgentConnection.requestIdentities(req))
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decodeString(-894886784, 894877113, stringKey),
                                                     e.message ?: decodeString(-894886771, -894875111, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decodeString(-894886721, -894876867, stringKey), e)
          RdTask.fromResult(emptyList())
        }
      }
    }

    // Mirrors requestIdentities, but reports failure through a FailureSignRequestResult instead of
    // an empty list.
    this.signRequest.set(null, scheduler) { lifetime, sra ->
      val stringKey = 44029993227322L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-2011474053, 2011484297, stringKey) + sra)
      }
      val sshAgentConnection = configureConnectionWithUserNotification(decodeString(-2011474052, -2011473310, stringKey), sra.requesterProcess)
      if (sshAgentConnection == null) RdTask.fromResult(FailureSignRequestResult())
      else {
        try {
          val result = sshAgentConnection.sign(sra)
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(-2011474051, -2011473944, stringKey))
          }
          RdTask.fromResult(result)
        }
        catch (e: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decodeString(-2011474050, 2011480302, stringKey),
                                                     e.message ?: decodeString(-2011474102, -2011495970, stringKey)),
                 NotificationType.WARNING)
          logger.warn(decodeString(-2011474049, -2011495177, stringKey), e)
          RdTask.fromResult(FailureSignRequestResult())
        }
      }
    }
  }

  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val stringKey = 25501024941316L.toInt()
    val settings = SshAgentForwardingSettings.getInstance()
    // Disabled forwarding returns null before any dialog or connection attempt.
    if (!settings.forwardingEnabled) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1804088929, -1804101794, stringKey))
      }
      return null
    }
    // The outcome of this check only affects trace output; execution continues either way.
    if (y.x.s().s() == null) {
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1804088942, 1804080823, stringKey))
      }
    }
    val authDialogState = settings.lastDialogAuthState ?: AuthDialogState()

    var ok = false

    // Try to get stored connection parameters first
    val connectionParams = settings.connectionParams
    // Valid stored parameters skip the dialog; otherwise the user must approve this request.
    if (connectionParams == null || !isConnectionParametersValid(connectionParams)) {
      // No stored connection settings, show dialog to user
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1804088940, -1804087260, stringKey))
      }
      // Blocks this background thread until the dialog closes on the UI thread; ok is written
      // inside the lambda and read after it returns.
      application.invokeAndWait {
        val dialog = SshAuthRequestDialog(
          coroutineScope,
          authDialogState,
          requesterProcess
        )
        // Only a return value of 0 counts as approval, and only then are the dialog edits written
        // into authDialogState.
        ok = (dialog.show() == 0)
        if (ok) {
          dialog.applyChangesToState()
        }
      }
      if (!ok) {
        if (logger.isDebugEnabled) {
          logger.debug(operationComment + decodeString(1804088941, -1804093345, stringKey))
        }
        return null
      }
      // Remembered so the next dialog opens with these choices.
      settings.lastDialogAuthState = authDialogState
      // AllowForSession stores the parameters in currentSessionParams; AllowForThisRequest stores
      // nothing, so only this call uses them.
      when (authDialogState.accessType) {
        ProvideAccessType.AllowForSession -> {
          settings.currentSessionParams = authDialogState.connectionParams
        }
        ProvideAccessType.AllowForThisRequest -> {
          if (logger.isTraceEnabled) {
            logger.trace(decodeString(1804088938, -1804085604, stringKey))
          }
        }
      }
      return createConnectionFromParams(authDialogState.connectionParams)
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(1804088943, 1804091008, stringKey) + connectionParams)
    }
    return createConnectionFromParams(connectionParams)
  }

  /**
   * Creates an SSH agent connection from the given connection parameters.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 88002268159228L.toInt()
    // SpecifiedKey uses the shared isolated connector: clearing first means it holds only the one
    // key resolved from the parameters.
    return if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      try {
        getIsolatedAgentConnector.clearKeys()
        getIsolatedAgentConnector.addSshKey(File(connectionParams.resolvedKeyPath))
        SshAgentConnectionOverProxy(AgentProxy(getIsolatedAgentConnector))
      }
      catch (e: Throwable) {
        logger.warn(decodeString(-1611751538, 1611759434, stringKey), e)
        notify(PlatformFrontendSplitBundle.message(decodeString(-1611751537, 1611754550, stringKey),
                                                   e.message ?: decodeString(-1611751540, -1611740904, stringKey)),
               NotificationType.INFORMATION)
        // Any failure while loading the key is reported and turned into null, which callers treat
        // like a declined request.
        null
      }
    }
    else {
      try {
        // All other forwarding types go through the platform agent connector; a thrown error is
        // reported at information level and becomes null.
        getSshAgentConnection()
      }
      catch (e: Throwable) {
        logger.warn(decodeString(-1611751533, -1611741065, stringKey), e)
        notify(PlatformFrontendSplitBundle.message(decodeString(-1611751536, -1611741320, stringKey),
                                                   e.message ?: decodeString(-1611751535, 1611758198, stringKey)),
               NotificationType.INFORMATION)
        null
      }
    }
  }

  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringKey = 20432735357034L.toInt()
    val connectorFactory = SshConnectionService.getInstance().agentProxyConnectorFactory
    // A null result means no agent connector is available, which is reported to the user instead
    // of being thrown.
    val connectorInfo = connectorFactory.get()
    if (connectorInfo != null) {
      if (logger.isTraceEnabled) {
        // connectorInfo is a pair: first is wrapped into the proxy, second is only logged.
        logger.trace(decodeString(1575914249, 1575922218, stringKey) + connectorInfo.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(connectorInfo.first))
    }
    else {
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(1575914250, -1575932653, stringKey))
      }
      notify(
        PlatformFrontendSplitBundle.message(decodeString(1575914251, 1575923559, stringKey)),
        NotificationType.INFORMATION
      )
      return null
    }
  }

  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val stringKey = 106796308538636L.toInt()
    // Posted without a project via notify(null); group id and title come from the string table,
    // and the caller supplies only body and severity.
    Notification(
      decodeString(1946740349, -1946739311, stringKey),
      PlatformFrontendSplitBundle.message(decodeString(1946740346, -1946721997, stringKey)),
      message,
      notificationType
    ).notify(null)
  }

  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 140624207862447L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1611359784, 1611354468, stringKey) + connectionParams)
    }

    // Only SpecifiedKey parameters are checked; every other forwarding type is accepted as is.
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      // A blank filePath counts as unset: "  " becomes null and autodetectedKeyPath is used
      // instead.
      val path = connectionParams.filePath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (path.isNullOrBlank()) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1611359781, -1611349702, stringKey) + connectionParams)
        }
        return false
      }
      val keyPath = Path.of(path)
      // Files.notExists is false when existence cannot be determined, so only a key file that is
      // definitely absent rejects the parameters.
      if (Files.notExists(keyPath)) {
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-1611359787, 1611363554, stringKey) + path)
        }
        return false
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1611359788, -1611366080, stringKey))
    }

    return true
  }
}
