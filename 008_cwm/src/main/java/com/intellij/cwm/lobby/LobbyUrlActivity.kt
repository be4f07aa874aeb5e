/*
 * Runs once when a project opens: it reads a port, a host and a file path through reflective
 * calls, and can point the join-link tokens at that host and port. When a file path is given, it
 * clears any file already at that path, waits for the lobby configuration to finish loading and
 * writes a join URL it requests into that file. Every text literal comes from text(), which
 * decodes entries of the table built in the companion object and caches each one. Any Throwable
 * from the body is logged, not rethrown.
 */
package com.intellij.cwm.lobby

import com.intellij.cwm.licensing.JoinLinkTokens
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

class LobbyUrlActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    val seed = 77787599129553L
    try {
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // getAndSet returns the previous value, so only the first call that gets past the
      // availability check goes on, and later projects return here. The flag is never reset, so a
      // failed run is not retried.
      if (started.getAndSet(true)) return
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)
      InplaceRefactoring.setShowBalloonInHeadlessMode(true)
      // ReflectionHelper looks up the target method from the numeric id and seed. Unwrapping
      // InvocationTargetException lets the outer catch log the real cause, not the reflection
      // wrapper.
      val portArgs = ReflectionHelper.args(text(0, 1446438490, seed))
      val portMethod = ReflectionHelper.method(-3884262078583211033L, seed)
      val portValue = try { portMethod.invoke(null, *portArgs) as String? } catch (e: InvocationTargetException) { throw e.targetException }
      // A missing or non-numeric value gives a null port, which skips the server override below.
      val port = portValue?.toIntOrNull()
      val hostArgs = ReflectionHelper.args(text(1, 1446414750, seed))
      val hostMethod = ReflectionHelper.method(-3884262078583211033L, seed)
      val host = try { hostMethod.invoke(null, *hostArgs) as String? } catch (e: InvocationTargetException) { throw e.targetException }
      val pathArgs = ReflectionHelper.args(text(2, -1446412416, seed))
      val pathMethod = ReflectionHelper.method(-3884262078583211033L, seed)
      val pathValue = try { pathMethod.invoke(null, *pathArgs) as String? } catch (e: InvocationTargetException) { throw e.targetException }
      val fromCwmEnvVar = pathValue?.let { Path.of(it).toAbsolutePath() }
      // A port and a file path are mutually exclusive. If both are given, check throws
      // IllegalStateException, which ends in the outer catch.
      check(port == null || fromCwmEnvVar == null) { text(3, 1446420648, seed) }
      if (port != null) {
        LOG.info(text(4, -1446415380, seed) + port + text(5, 1446436238, seed) + host)
        // A null host is replaced by a fallback entry from the string table.
        JoinLinkTokens.getInstance(project).setServer(host ?: text(6, -1446436369, seed), port)
      }
      // Without a file path the activity ends here, after any server override.
      val tmpConfigFile = fromCwmEnvVar ?: return
      LOG.info(text(7, -1446420190, seed) + tmpConfigFile)
      val oldFile = Files.exists(tmpConfigFile)
      // An existing file is moved to a new temp file in the same directory and that temp file is
      // then deleted. This leaves the path empty before the new URL is written.
      if (oldFile) {
        LOG.info(tmpConfigFile.toString() + text(8, 1446417108, seed))
        val newConfigFile = Files.createTempFile(tmpConfigFile.parent, "", text(9, 1446420734, seed)).toAbsolutePath()
        Files.move(tmpConfigFile, newConfigFile, StandardCopyOption.REPLACE_EXISTING)
        LOG.info(text(12, -1446430899, seed) + tmpConfigFile + text(13, 1446430660, seed) + newConfigFile)
        Files.delete(newConfigFile)
        LOG.info(text(14, 1446423812, seed) + newConfigFile)
      }

      val cfg = service<CodeWithMeSystemSettings>()
      // Suspends until the settings flow emits a configuration other than Loading.
      val config = cfg.currentConfig.first { it != LobbyServerConfiguration.Loading }
      when (config) {
        // Disabled and Enterprise configurations throw here and are logged by the outer catch, so
        // no URL file is written.
        LobbyServerConfiguration.Disabled -> error(text(18, -1446422960, seed))
        is LobbyServerConfiguration.Enterprise -> error(text(19, 1446427242, seed))
        LobbyServerConfiguration.Loading -> error(text(25, -1446419356, seed))
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL that still equals the default is replaced in the settings, and
          // this is logged as an error.
          if ((config.url as CodeWithMeSystemSettings.LobbyServerURL).isEditable && config.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(text(20, 1446438309, seed))
            service<CodeWithMeSystemSettings>().setLobbyUrlToPropertiesComponent(URL(text(24, 1446433685, seed)))
          }
          LOG.info(text(26, -1446413071, seed) + config.url.serverURL)
          // Blocks for up to one minute. A TimeoutException or a failed request goes to the outer
          // catch.
          val url: URI = JoinLinkTokens.getInstance(project).requestUrl().toCompletableFuture().get(1, TimeUnit.MINUTES)
          LOG.info(text(27, 1446435001, seed) + url + text(28, 1446424619, seed) + tmpConfigFile)
          // Creates the file or overwrites it with the URL text.
          tmpConfigFile.writeText(url.toString())
          LOG.info(text(30, -1446434935, seed) + url + text(31, 1446428020, seed) + tmpConfigFile)
        }
      }
    } catch (t: Throwable) {
      logger<LobbyUrlActivity>().error(text(32, 1446418072, seed) + t.message, t)
    }
  }

  companion object {
    // Masks for the first decoding pass of the packed string table, repeating every seven characters
    private val CHUNK_MASKS = intArrayOf(78, 104, 108, 10, 9, 2, 32)

    // Starting offsets of the second decoding pass, picked by the first character of an entry
    private val KEY_SHIFTS = intArrayOf(
      135, 245, 194, 169, 153, 218, 100, 199, 61, 91, 110, 129, 193, 139, 104, 171,
      229, 55, 27, 132, 128, 161, 124, 101, 109, 49, 113, 12, 253, 52, 63, 181,
      24, 134, 108, 233, 215, 164, 105, 226, 121, 136, 154, 16, 13, 23, 111, 56,
      97, 35, 230, 231, 216, 119, 2, 159, 149, 36, 15, 114, 54, 183, 225, 88,
      62, 176, 51, 186, 79, 175, 208, 40, 31, 103, 38, 249, 46, 69, 65, 107,
      207, 93, 32, 9, 50, 221, 0, 60, 142, 195, 90, 152, 71, 59, 182, 163,
      37, 70, 68, 28, 147, 81, 21, 10, 172, 202, 106, 138, 184, 102, 86, 205,
      131, 66, 17, 98, 7, 166, 112, 75, 236, 217, 247, 219, 206, 39, 201, 43,
      248, 239, 126, 133, 87, 165, 178, 200, 158, 170, 74, 77, 237, 220, 99, 84,
      146, 117, 197, 240, 144, 96, 18, 203, 254, 76, 224, 6, 180, 130, 211, 116,
      83, 187, 25, 3, 64, 168, 246, 157, 214, 8, 243, 33, 85, 190, 160, 80,
      162, 123, 188, 53, 235, 118, 20, 26, 179, 191, 58, 1, 196, 42, 223, 89,
      185, 78, 251, 120, 222, 209, 34, 22, 145, 204, 167, 57, 95, 127, 29, 241,
      67, 143, 45, 148, 115, 5, 238, 41, 150, 140, 19, 137, 232, 155, 72, 11,
      242, 173, 177, 47, 125, 44, 228, 244, 198, 252, 174, 73, 82, 212, 234, 213,
      122, 189, 14, 141, 4, 48, 227, 156, 250, 255, 151, 192, 30, 210, 94, 92
    )

    // Two packed blobs; inside a blob every chunk is followed by the length of the next one
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(38).also { table ->
      var count = 0
      // Each blob is split into chunks. For example, with a first length of 43, characters 0 to 42
      // form one entry, the character at 43 gives the next entry's length, and that entry starts
      // at 44.
      for ((blob, firstLength, blobKey) in listOf(Triple("", 43, 102), Triple("", 28, 95))) {
        var start = 0
        var length = firstLength
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the blob key combined with a mask picked by its
            // position modulo 7.
            chars[j] = (chars[j].code xor (blobKey xor CHUNK_MASKS[j % 7])).toChar()
          }
          // count is not reset between blobs, so the second blob's entries follow the first blob's
          // in the table.
          table[count++] = String(chars).intern()
          start += length
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
    }
    /**
     * A cache filled lazily by text(). Concurrent callers may both decode an entry, but they store
     * the same string.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    /**
     * Companion fields initialize in declaration order, so the two tables above must stay before
     * these keys. Otherwise text() would read uninitialized arrays.
     */
    @JvmField
    val ENDPOINT_PROPERTY_KEY: String = text(35, 1123498745, 91393732592642L)
    @JvmField
    val PORT_PROPERTY_KEY: String = text(36, -1123513951, 91393732592642L)
    private val JWT_PATH_PROPERTY_KEY: String = text(37, 1123509118, 91393732592642L)

    private val LOG = logger<LobbyUrlActivity>()
    /**
     * Shared by every project in this process; it is set by execute.
     */
    private val started = AtomicBoolean(false)

    /**
     * The shift is picked from KEY_SHIFTS by the low byte of the encoded first character. It is
     * subtracted from two bytes of key xor the low 32 bits of seed and wrapped into 0..255. For
     * example, if mixed is 0x1234 and shift is 0x40, evenKey is 0x34-0x40 = -12, which wraps to
     * 244, and oddKey is 0x12-0x40 = -46, which wraps to 210.
     */
    private fun text(index: Int, key: Int, seed: Long): String {
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed.toInt()
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character, the key of that parity is rotated right by 3 within one byte and
          // XORed with the decoded character. Each output therefore depends on the earlier ones,
          // so decoding must run from the start.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The interned result is cached so that later calls skip decoding.
      return String(chars).intern().also { decodedStrings[index] = it }
    }
  }
}
