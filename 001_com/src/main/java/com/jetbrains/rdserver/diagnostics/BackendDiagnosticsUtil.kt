/*
 * Gathers diagnostic logs on the backend and hands them to a requesting client. collectLogsBackend
 * can first fetch remote clients' logs concurrently through collectClientLogs, then creates a temp
 * file named from a prefix and the formatted current time, and fills it on the IO dispatcher.
 * getLogsFromBackend asks non-owner sessions for consent on the EDT, sends the file, and deletes
 * it once the send future completes. Message keys, file-name parts and log texts come from packed
 * tables that unpackStrings builds and decodeString reads lazily by id, caching each result in a
 * parallel array.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Built once at file initialisation; decodedStrings must have the same length, because
 * decodeString indexes both arrays with the same index.
 */
private val encryptedStrings: Array<String?> = unpackStrings(
  24, arrayOf("", ""), charArrayOf('"', ' '), intArrayOf(50, 87), intArrayOf(24, 85, 117, 104, 70, 103, 18)
)
/**
 * A null slot means that entry has not been decoded yet.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * 256 entries, looked up by the low byte of an entry's first char; decodeString subtracts the
 * looked-up value from both running keys.
 */
private val backendKeyTable = intArrayOf(
  237, 163, 138, 29, 69, 167, 158, 160, 18, 108, 154, 152, 226, 221, 62, 248,
  224, 181, 161, 3, 140, 124, 22, 192, 74, 42, 228, 87, 206, 84, 250, 162,
  6, 216, 53, 149, 178, 106, 63, 146, 14, 254, 232, 211, 52, 28, 102, 151,
  183, 148, 219, 236, 27, 57, 242, 66, 145, 182, 208, 143, 50, 247, 34, 47,
  72, 21, 19, 91, 4, 210, 165, 137, 70, 144, 82, 246, 9, 64, 99, 159,
  188, 109, 235, 127, 75, 212, 113, 130, 77, 43, 41, 239, 244, 157, 58, 234,
  135, 238, 48, 97, 54, 105, 1, 55, 120, 110, 243, 213, 44, 180, 26, 184,
  20, 227, 201, 78, 187, 190, 123, 25, 125, 103, 12, 117, 100, 134, 107, 61,
  132, 179, 169, 185, 73, 172, 37, 33, 195, 8, 16, 30, 136, 252, 249, 139,
  229, 95, 56, 38, 217, 10, 225, 15, 175, 0, 94, 255, 81, 150, 193, 93,
  23, 141, 17, 7, 85, 122, 131, 253, 194, 116, 68, 88, 39, 205, 191, 198,
  71, 156, 240, 11, 133, 46, 147, 59, 65, 202, 2, 166, 51, 189, 200, 128,
  5, 111, 204, 35, 79, 129, 241, 31, 83, 126, 118, 196, 231, 153, 170, 207,
  168, 233, 171, 174, 222, 36, 177, 176, 215, 121, 80, 40, 199, 101, 173, 114,
  112, 49, 230, 32, 251, 86, 98, 115, 67, 214, 89, 186, 245, 96, 76, 209,
  142, 92, 24, 119, 220, 45, 164, 218, 203, 104, 197, 155, 90, 223, 60, 13
)

/**
 * Registered under BackendDiagnosticsHost's class rather than a class of this file, so its output
 * appears under that category.
 */
internal val logger: Logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Unpacks a table of length-prefixed masked strings, one segment after another.
 */
private fun unpackStrings(
  count: Int,
  segments: Array<String>,
  firstChunkLengths: CharArray,
  segmentKeys: IntArray,
  charKeys: IntArray
): Array<String?> {
  val strings = arrayOfNulls<String>(count)
  var next = 0
  for (segment in segments.indices) {
    val data = segments[segment]
    // The first chunk's length comes from firstChunkLengths; every later length is read from the
    // char just after the previous chunk.
    var chunkLength = firstChunkLengths[segment].code
    var position = 0
    while (true) {
      val chars = data.substring(position, position + chunkLength).toCharArray()
      for (k in chars.indices) {
        // The mask is segmentKeys[segment] xor charKeys[k % 7], so charKeys needs at least 7
        // entries, and the pattern restarts at each chunk.
        chars[k] = (chars[k].code xor (segmentKeys[segment] xor charKeys[k % 7])).toChar()
      }
      // Slots are filled in order across all segments, so count must cover the total number of
      // chunks or next runs past the array.
      strings[next++] = String(chars).intern()
      position += chunkLength
      // Example: a chunk of length 3 at position 0 moves position to 3; if data is longer, data[3]
      // gives the next length and reading resumes at 4.
      if (position >= data.length) break
      chunkLength = data[position].code
      position++
    }
  }
  return strings
}

/**
 * Decodes (and caches) one entry of an unpacked string table.
 */
private fun decodeString(
  encrypted: Array<String?>,
  decoded: Array<String?>,
  keyTable: IntArray,
  indexMask: Int,
  id: Int,
  seed: Int,
  key: Int
): String {
  // The index is kept to 16 bits and must fall inside both arrays, or the lookup throws.
  val index = (id xor key xor indexMask) and 0xffff
  // A cached result returns at once, so each entry is decoded at most once per array and seed is
  // ignored on later calls.
  decoded[index]?.let { return it }
  // The !! throws if unpackStrings left this slot empty; an empty entry would also fail on
  // chars[0] below.
  val chars = encrypted[index]!!.toCharArray()
  val shift = keyTable[chars[0].code and 0xff]
  val mixed = seed xor key
  // Each key is one byte of seed xor key minus shift, wrapped into 0..255; for example, a byte of
  // 10 with shift 30 gives -20, which becomes 236.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (k in chars.indices) {
    if (k % 2 == 0) {
      chars[k] = (chars[k].code xor evenKey).toChar()
      // After each char is unmasked, the key is rotated right by 3 within 8 bits and xored with
      // that decoded char, so every char depends on the earlier decoded chars of the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
    }
    else {
      chars[k] = (chars[k].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
    }
  }
  val result = String(chars).intern()
  decoded[index] = result
  return result
}

/**
 * Binds decodeString to the file-level table and its index mask; each caller supplies its own key.
 */
private fun backendString(id: Int, seed: Int, key: Int): String =
  decodeString(encryptedStrings, decodedStrings, backendKeyTable, 0x52b7, id, seed, key)

/**
 * Kept in an object, so this table is unpacked on the first call to get rather than at file
 * initialisation.
 */
private object DialogStrings {
  private val encrypted: Array<String?> = unpackStrings(
    5, arrayOf("", ""), charArrayOf('/', '\u0018'), intArrayOf(105, 8), intArrayOf(86, 84, 46, 95, 38, 76, 94)
  )
  private val decoded = arrayOfNulls<String>(5)
  private val keyTable = intArrayOf(
    33, 169, 189, 158, 139, 221, 136, 205, 98, 9, 55, 52, 4, 145, 202, 93,
    207, 131, 109, 167, 188, 180, 240, 26, 168, 135, 12, 44, 157, 84, 107, 208,
    179, 235, 112, 255, 14, 243, 106, 232, 10, 118, 217, 194, 170, 25, 186, 59,
    89, 95, 175, 184, 40, 76, 133, 119, 185, 229, 210, 77, 228, 83, 82, 241,
    251, 183, 102, 101, 105, 64, 99, 115, 104, 90, 122, 69, 160, 162, 172, 74,
    32, 29, 127, 226, 17, 97, 223, 63, 166, 138, 56, 22, 96, 30, 209, 79,
    236, 54, 220, 7, 203, 78, 239, 151, 110, 116, 20, 113, 50, 48, 21, 36,
    57, 124, 250, 192, 2, 65, 152, 130, 80, 13, 88, 114, 200, 177, 230, 37,
    66, 111, 117, 218, 147, 129, 244, 142, 15, 254, 51, 61, 126, 237, 224, 75,
    201, 125, 163, 134, 1, 174, 231, 182, 159, 171, 242, 164, 141, 249, 204, 132,
    225, 41, 49, 42, 5, 81, 199, 206, 16, 234, 27, 8, 176, 39, 187, 154,
    70, 24, 120, 121, 215, 128, 238, 153, 222, 68, 233, 19, 195, 253, 252, 146,
    86, 91, 137, 72, 123, 213, 143, 245, 191, 216, 248, 219, 23, 46, 214, 94,
    85, 47, 0, 212, 173, 3, 43, 246, 155, 190, 144, 227, 73, 247, 196, 178,
    92, 108, 58, 156, 67, 35, 100, 140, 18, 149, 6, 53, 28, 181, 31, 34,
    198, 71, 165, 45, 197, 87, 150, 211, 103, 38, 11, 193, 60, 62, 161, 148
  )

  fun get(id: Int, seed: Int, key: Int): String =
    decodeString(encrypted, decoded, keyTable, 0x1d87, id, seed, key)
}

/**
 * Collects the backend logs, and the clients' logs if [collectClientLogs] is set, into a temporary archive file.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Converting the Long keeps only its low 32 bits; every lookup in this function uses this key.
  val key = 119406545249696L.toInt()
  // Client logs are gathered first, under cancellable progress, so that the archive step can
  // include them.
  val clientLogs = if (collectClientLogs) {
    withProgress(
      project, IdeBundle.message(backendString(-2135523510 - -30669, 2135523510 - 29431, key)), true
    ) { collectClientLogs() }
  } else emptyList()

  val filePrefix = if (AppMode.isRemoteDevHost())
    backendString(-2135523510 - -30667, 2135523510 - 10023, key)
  else
    backendString(-2135523510 - -30666, -2135523510 - -14125, key)
  val dateText = SimpleDateFormat(backendString(-2135523510 - -30665, -2135523510 - -17737, key)).format(Date())
  // The third argument asks FileUtil to delete the file when the JVM exits.
  val logsFile = FileUtil.createTempFile(
    "${filePrefix}${backendString(-2135523510 - -30664, -2135523510 - -27627, key)}${dateText}",
    backendString(-2135523510 - -30663, 2135523510 - 30999, key),
    true
  )

  // The archive step cannot be cancelled, and the file writing runs on the IO dispatcher.
  withProgress(
    project, IdeBundle.message(backendString(-2135523510 - -30677, 2135523510 - 3361, key)), false
  ) {
    withContext(Dispatchers.IO) {
      archiveLogsInBackground(project, logsFile, clientLogs)
    }
  }

  // The caller owns the file; getLogsFromBackend deletes it after sending.
  return logsFile
}

/**
 * Without a project there is nowhere to show background progress, so the action runs in a child
 * scope and the title goes unused.
 */
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T =
  if (project != null) withBackgroundProgress(project, title, cancellable, action) else coroutineScope(action)

/**
 * Each triple holds a log file or null, a client id, and an error or null. A log is copied into
 * the zip under a folder named after the sanitised id, then deleted. An error is logged but does
 * not stop the loop.
 */
internal fun archiveUserLogs(
  userLogs: List<Triple<File?, String, String?>>,
  prefixGenerator: UniqueNameGenerator,
  compressor: Compressor.Zip
) {
  val key = 40082246071246L.toInt()
  for ((clientLog, clientId, error) in userLogs) {
    // The generator adds a suffix when two clients sanitise to the same name, so their entries do
    // not collide.
    val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(clientId))

    clientLog?.let {
      compressor.addAllFromZip(it.toPath(), prefix)
      it.toPath().deleteTempDirectory()
    }
    error?.let {
      logger.error(backendString(1611243510 + 385, -1611243510 - 21667, key) + clientId +
                   backendString(1611243510 + 384, -1611243510 - 10249, key) + error)
    }
  }
}

fun getFingerprints(): FingerprintsData {
  val registry = FingerprintJsonManager()
  val fingerprintsFromJson = registry.getProjectFingerprintFilePath().let { path ->
    registry.getFingerprints(path, true)
  }
  // Only each entry's fingerprint value is kept.
  return FingerprintsData(fingerprintsFromJson.map { it.fingerprint })
}

suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val key = 41029414306832L.toInt()
  logger.info(backendString(-408283050 - 415, 408283050 + 4883, key))
  val clientDescription = session.name
  // Returns null without collecting anything if the user declines.
  if (!askForLogCollection(projectId, session, clientDescription)) return null
  try {
    val project = projectId?.let { projectId.toProject() }
    val logsFile = collectLogsBackend(project, true)
    // transmitLogsFromHost is called on the EDT.
    val fileProvider = withContext(Dispatchers.EDT) { transmitLogsFromHost(session) }
    // The request gets a fresh random UUID, and the returned LogFileData carries the same name and
    // uuid.
    val request = FileTransmissionRequest(backendString(-408283050 - 416, 408283050 - 6419, key), UUID.randomUUID())
    val future = fileProvider.sendFileAsync(logsFile, request)

    // handleAsync runs whether the send succeeds or fails, so the temp file is always removed;
    // this function returns without waiting for the send.
    future.handleAsync { _, _ ->
      logsFile.toPath().deleteTempDirectory()
    }
    return LogFileData(request.name, request.uuid)
  }
  catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation still propagates; the broad catch below would
    // otherwise swallow it.
    throw e
  }
  catch (e: Throwable) {
    // Any other failure is logged as a warning and returns null, the same result as a refusal.
    logger.warn(backendString(-408283050 - 418, -408283050 - -14256, key), e)
    return null
  }
}

private suspend fun askForLogCollection(
  projectId: RdProjectId?,
  session: ClientAppSession,
  clientDescription: String
): Boolean {
  // Owner sessions skip the dialog.
  val needToAsk = !session.isOwner
  if (!needToAsk) return true
  // The dialog runs on the EDT under the local client id; its message includes the client's name
  // and the host's log path.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val key = 123254658308801L.toInt()
      val project = projectId?.toProject()
      val answer = Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(
          DialogStrings.get(1981778400 + 32103, -1981778400 + -(-32724).toChar().code, key),
          clientDescription, PathManager.getLogPath()
        ),
        PlatformSplitBundle.message(DialogStrings.get(1981778400 + 32101, 1981778400 + (-30070).toChar().code, key)),
        SplitBackendBundle.message(DialogStrings.get(1981778400 + 32098, 1981778400 + (-27895).toChar().code, key)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      )
      // Only OK counts as consent; any other answer returns false.
      answer == Messages.OK
    }
  }
}

private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // For a remote current session its own client is excluded below; for a local one clientId stays
  // null, so that filter removes nothing.
  val clientId = currentSession.let {
    if (it.isRemote) it.clientId else null
  }

  // Remote sessions from every project of the current session are mapped to their app sessions and
  // deduplicated, so a client in two projects is collected once.
  val remoteClientSessions = currentSession.projectSessions
                               .flatMap { projectSession ->
                                 ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.REMOTE)
                               }
                               .filter { it.clientId != clientId }
                               .map(ClientProjectSession::appSession)
                               .distinct()

  // Progress is sized by the number of sessions, and the sessions are collected concurrently with
  // a shared reporter.
  return reportProgress(remoteClientSessions.size) { reporter ->
    remoteClientSessions.mapConcurrent { collectSessionLogs(reporter, it) }
  }.toList()
}

internal suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val key = 44123174685934L.toInt()
  val host = BackendDiagnosticsHost.getInstance(session)
  val clientDescription = session.name
  // Any result other than a FileTransmissionRequest, null included, fails with
  // LogTransmissionException.
  val logRequest = when (val log = host.getLog()) {
    is FileTransmissionRequest -> log
    else -> throw LogTransmissionException(
      backendString(975685080 - (-22644).toChar().code, 975685080 - 32000, key)
    )
  }

  // The file request runs as an indeterminate progress step titled by the looked-up message.
  return indeterminateStep(
    IdeBundle.message(backendString(975685080 - (-22647).toChar().code, -975685080 - -(-17538).toChar().code, key))
  ) {
    requestLogFile(logRequest, clientDescription, session)
  }
}
