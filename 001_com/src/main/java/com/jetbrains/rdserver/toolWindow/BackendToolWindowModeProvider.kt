/*
 * Works out how a backend tool window is shared with a client session by returning a
 * ToolWindowExtractorMode for a tool window id. getBackendToolWindowMode tries its sources in
 * order and uses the first one that gives a mode: a registry override, a view-model extractor, the
 * extractor extension point, the tool window factory type, and then built-in defaults. The
 * defaults depend on the id and on whether the app session is the controller. The ids, registry
 * keys and message keys it compares against are stored encoded. The init block unpacks them into
 * encodedStrings, and decode turns one entry into text on first use and caches it, so init must
 * run before any lookup.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.DISABLE
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.FALLBACK
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.MIRROR
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.PER_CLIENT
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.PROJECTOR_INSTANCING
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.PROJECTOR_STEALING
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode.UNSUPPORTED
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  // Substitution table selected by the first character of an encoded entry
  private val SHIFT_TABLE = intArrayOf(
    48, 214, 236, 113, 177, 17, 209, 63, 0, 153, 207, 230, 251, 50, 245, 108,
    96, 124, 143, 120, 79, 44, 199, 59, 21, 40, 162, 41, 107, 142, 31, 182,
    3, 49, 218, 74, 215, 34, 148, 97, 92, 188, 131, 187, 246, 237, 149, 2,
    181, 222, 250, 73, 117, 83, 116, 99, 193, 123, 189, 247, 172, 118, 46, 235,
    78, 253, 35, 76, 137, 5, 201, 228, 55, 191, 202, 196, 126, 43, 140, 69,
    167, 170, 61, 232, 132, 168, 223, 7, 242, 157, 164, 111, 160, 135, 219, 208,
    144, 13, 110, 114, 27, 179, 112, 54, 58, 37, 229, 86, 127, 90, 156, 60,
    28, 159, 65, 4, 192, 147, 254, 249, 194, 139, 173, 185, 87, 255, 204, 166,
    213, 25, 221, 77, 9, 226, 174, 203, 106, 248, 10, 95, 23, 94, 67, 183,
    198, 72, 145, 8, 184, 42, 216, 80, 89, 119, 130, 200, 66, 121, 239, 141,
    102, 180, 211, 252, 238, 33, 152, 62, 81, 71, 109, 129, 161, 56, 163, 178,
    150, 165, 24, 47, 243, 88, 210, 220, 12, 101, 14, 115, 20, 151, 93, 138,
    154, 68, 103, 75, 100, 197, 128, 225, 36, 1, 104, 15, 217, 82, 11, 85,
    22, 39, 98, 186, 171, 26, 64, 175, 190, 227, 16, 224, 84, 134, 57, 205,
    29, 158, 231, 133, 176, 51, 233, 155, 53, 125, 45, 195, 206, 122, 6, 70,
    32, 146, 241, 234, 105, 212, 244, 38, 52, 240, 19, 30, 169, 18, 91, 136
  )

  /**
   * Raw entries filled by init and indexed by slot; decode reads each one only while its
   * decodedStrings slot is still null.
   */
  private val encodedStrings: Array<String?>
  /**
   * Cache that uses the same indices as encodedStrings; null means the entry has not been decoded
   * yet.
   */
  private val decodedStrings: Array<String?>

  init {
    // count grows by one for each entry unpacked and carries over between blocks, so together all
    // blocks must fit in these 25 slots.
    val strings = arrayOfNulls<String>(25)
    var count = 0
    // The mask is cycled by character position, so character j is XORed with key xor mask[j % 7];
    // for example, position 8 uses mask[1].
    val mask = intArrayOf(14, 28, 87, 81, 91, 16, 79)
    // Each block is (data, length of its first entry, key); every later entry is prefixed by its length
    for ((data, firstLength, key) in listOf(Triple("", 7, 28), Triple("", 49, 83))) {
      var length = firstLength
      // index starts at -1 and is incremented before each substring, so the first entry starts at
      // 0 and each later entry starts one past its length-prefix character.
      var index = -1
      while (true) {
        index++
        val chars = data.substring(index, index + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        strings[count++] = String(chars).intern()
        // For example, with a first length of 7 the entry covers 0..6 and the cursor moves to 7,
        // which holds the next length L; that entry then covers 8..7+L.
        index += length
        // The block ends once the cursor reaches its end, so the last entry must have no length
        // prefix after it.
        if (index >= data.length) {
          break
        }
        length = data[index].code
      }
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(25)
  }

  /**
   * A null id gives DISABLE, and a registry override beats every other source.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val backendMode = run {
      if (id == null) {
        return@run DISABLE
      }
      val forced = getForcedMode(id)
      if (forced != null) {
        return@run forced
      }
      val extractor = findViewModelExtractor(id, session)
      if (extractor != null) {
        return@run extractor.mode
      }
      val toolWindowExtractorEP = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
      if (toolWindowExtractorEP != null) {
        return@run toolWindowExtractorEP.mode
      }
      val factory = findToolWindowFactory(id)
      if (factory is ViewModelToolWindowFactory) {
        return@run PER_CLIENT
      }
      getDefaultMode(id, session)
    }

    // On a controller session, a mode that reports isUnsupported becomes DISABLE.
    if (session.isController && backendMode.isUnsupported) {
      return DISABLE
    }
    return backendMode!!
  }

  /**
   * Returns true only when id equals one of two decoded entries, and both are decoded with the
   * same seed.
   */
  fun isSafeToolWindow(id: String): Boolean {
    // toInt keeps only the low 32 bits of the Long.
    val seed = 87456447256995L.toInt()
    return id == decode(-1971817080 - -11238, -1971817080 - -7205, seed) ||
           id == decode(-1971817080 - -11235, -1971817080 - -30323, seed)
  }

  /**
   * Ids in the first when map to a fixed mode for any session. After that, controller app sessions
   * pick per id, often by a registry flag, and default to PROJECTOR_STEALING, while other sessions
   * default to UNSUPPORTED.
   */
  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    val seed = 98972866391109L.toInt()
    when {
      id == decode(-359918220 + -(65536 - 16164), -359918220 + -(65536 - 21881), seed) ||
      id == decode(-359918220 + -(65536 - 16167), 360049290 - (65536 - 4867), seed) ||
      id == decode(-359918220 + -(65536 - 16166), 359918220 + (65536 - 9310), seed) ||
      id == decode(-359918220 + -(65536 - 16169), -359918220 + -(65536 - 13702), seed) -> return MIRROR

      id == decode(-359918220 + -(65536 - 16168), 359918220 + (65536 - 16029), seed) -> return FALLBACK

      id == decode(-359918220 + -(65536 - 16171), 359918220 + (65536 - 21566), seed) -> return DISABLE
    }

    val appSession = session.appSession
    if (appSession.isController) {
      return when {
        id == decode(-359918220 + -(65536 - 16170), -359918220 + -(65536 - 22723), seed) -> {
          if (Registry.`is`(decode(-359918220 + -(65536 - 16157), -359918220 + -(65536 - 21179), seed))) PROJECTOR_INSTANCING else PER_CLIENT
        }
        // If this condition or the next one fails, the id falls through to else and gets
        // PROJECTOR_STEALING.
        id == decode(-359918220 + -(65536 - 16156), -359918220 + -(65536 - 11658), seed) &&
        !Registry.`is`(decode(-359918220 + -(65536 - 16159), 359918220 + (65536 - 16735), seed)) -> MIRROR
        // FALLBACK applies only when BackendDebuggerHost reports no Lux debugger for this app
        // session.
        id == decode(-359918220 + -(65536 - 16158), 359918220 + (65536 - 20831), seed) &&
        !BackendDebuggerHost.useLuxDebugger(appSession) -> FALLBACK
        id == decode(-359918220 + -(65536 - 16161), 359918220 + (65536 - 12214), seed) -> {
          if (Registry.`is`(decode(-359918220 + -(65536 - 16160), -359918220 + -(65536 - 5253), seed))) PROJECTOR_INSTANCING else FALLBACK
        }
        else -> PROJECTOR_STEALING
      }
    }

    // This branch is for non-controller app sessions; any id not listed here is UNSUPPORTED.
    return when {
      id == decode(-359918220 + -(65536 - 16163), 360049290 - (65536 - 395), seed) &&
      Registry.`is`(decode(-359918220 + -(65536 - 16162), 360049290 - (65536 - 4815), seed)) -> MIRROR
      id == decode(-359918220 + -(65536 - 16149), -359918220 + -(65536 - 4693), seed) -> MIRROR

      id == decode(-359918220 + -(65536 - 16148), -359918220 + -(65536 - 20183), seed) -> PER_CLIENT
      id == decode(-359918220 + -(65536 - 16151), 359918220 + (65536 - 565), seed) -> PER_CLIENT

      else -> UNSUPPORTED
    }
  }

  /**
   * Parses the registry value as ';'-separated "id=MODE" pairs. For example, in "a=MIRROR; b =
   * DISABLE", id "b" matches " b = DISABLE", which trims to b and DISABLE, so the result is
   * DISABLE.
   */
  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 18347070200333L.toInt()
    val modes = Registry.stringValue(decode(-1030079130 - -9566, -1030079130 - -14010, seed))
    if (modes.isEmpty()) {
      return null
    }
    for (segment in modes.split(';')) {
      // limit = 2 keeps any further '=' inside the value, and segments without '=' are skipped.
      val parts = segment.split('=', limit = 2)
      if (parts.size != 2) {
        continue
      }
      val key = parts[0].trim()
      val value = parts[1].trim()
      if (id == key) {
        try {
          return ToolWindowExtractorMode.valueOf(value)
        }
        catch (e: IllegalArgumentException) {
          logger<BackendToolWindowModeProvider>().warn(e)
        }
      }
    }
    return null
  }

  /**
   * CLion and AppCode get one message key and every other product gets another.
   */
  fun getSupportedToolWindowsList(): String {
    val seed = 9710623451330L.toInt()
    return when {
      PlatformUtils.isCLion() || PlatformUtils.isAppCode() -> SplitBackendBundle.message(decode(-297659970 - -32331, 297659970 - (65536 - 8890), seed))
      else -> SplitBackendBundle.message(decode(-297659970 - -32328, -297659970 - -(65536 - 5609), seed))
    }
  }

  // Decodes and caches the table entry selected by id and seed
  private fun decode(id: Int, key: Int, seed: Int): String {
    // The slot keeps the low 16 bits of id xor seed xor 0x78dc and must land below 25 to index the
    // arrays.
    val slot = ((id xor seed) xor 0x78dc) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded character, masked to 8 bits, selects the shift.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = key xor seed
      // evenKey comes from the low byte of key xor seed and oddKey from the second byte, each
      // minus the shift and wrapped into 0..255. For example, a byte of 10 with a shift of 48
      // gives -38, which becomes 218.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys. After each character, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded character. For example, key
      // 218 rotates to 91, and a decoded 'a' (97) makes the next key 58.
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
      // Later calls for this slot return the cached, interned string without decoding again.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
