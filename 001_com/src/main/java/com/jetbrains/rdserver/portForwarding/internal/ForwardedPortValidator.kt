/*
 * Checks whether a requested port forwarding can be added and returns a PortForwardingResult
 * describing the first problem found, or null when the port is acceptable. validatePort picks a
 * check by the kind of configuration: global and per-client direct ports share one path, reversed
 * ports another, and exposed ports only get a range check. The direct and reversed paths reject a
 * port number that is outside the configured range, already taken on the same side, or part of a
 * loop between a direct and a reversed forwarding. Message texts come from a string table built
 * once at initialisation, and decoded strings are cached per slot.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  /**
   * Raw entries filled by the init block, in the order their segments appear; decryptString
   * indexes into this array by slot.
   */
  private val encryptedStrings: Array<String?>
  /**
   * Cache of decoded strings with the same eight slots as encryptedStrings, so each entry is
   * decoded at most once.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)

  // Builds the encrypted string table from its length-prefixed, xor-masked segments.
  init {
    val table = arrayOfNulls<String>(8)
    var count = 0
    var encoded = ""
    var encodedLength = encoded.length
    var segmentLength = 5
    var position = -1
    var mask = 26
    var lastPart = false
    while (true) {
      // The length character sits just before each segment, so position is advanced past it before
      // the substring is taken.
      position++
      val segment = encoded.substring(position, position + segmentLength).toCharArray()
      for (j in segment.indices) {
        // Each character is xored with the pass mask combined with a value that repeats every
        // seven characters, via j % 7.
        segment[j] = (segment[j].code xor (mask xor segmentMask(j % 7))).toChar()
      }
      table[count++] = String(segment).intern()
      position += segmentLength
      // Anything left after a segment means the next character gives the following segment's
      // length.
      if (position < encodedLength) {
        segmentLength = encoded[position].code
        continue
      }
      // The second pass sets lastPart, so the loop ends after two passes: the first starts with
      // segment length 5 and mask 26, the second with length 'C'.code and mask 11.
      if (lastPart) break
      encoded = ""
      encodedLength = encoded.length
      segmentLength = 'C'.code
      position = -1
      mask = 11
      lastPart = true
    }
    encryptedStrings = table
  }

  /**
   * Only the first matching kind is validated, so a configuration that satisfies more than one
   * predicate takes the earliest branch. A configuration of no known kind throws
   * IllegalStateException, with its class name appended to the message.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? = run {
    val configuration = port.configuration
    val result = when {
      configuration.isGlobalForwardedPort -> validateDirectPort(ports, port)

      configuration.isPerClientDirectForwardedPort ->
        validateDirectPort(ports, port)

      configuration.isPerClientReversedForwardedPort ->
        validateReversePort(ports, port)

      configuration.isExposedPort ->
        validateExposedPort(port)

      else -> error(decryptString(-367611218, -367608385, -367595240) + configuration::class.simpleName)
    }
    // The check skips building the message string when debug output is off; a null result is
    // logged as well.
    if (logger.isDebugEnabled)
      logger.debug(decryptString(-367611217, 367594152, -367595240) + result, null as Throwable?)
    result
  }

  /**
   * Returns PortOutOfValidRange carrying the number and the allowed range when the number falls
   * outside PortForwardingConfiguration.validPortsRange, otherwise null.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    val validRange = PortForwardingConfiguration.validPortsRange
    return if (portNumber !in validRange)
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    else
      null
  }

  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    // Calling this with a reversed or exposed configuration throws IllegalArgumentException
    // instead of running the wrong checks.
    require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) {
      decryptString(1761268933, 1761256057, 1761253237) + forwardedPort.configuration.javaClass.simpleName
    }
    with (forwardedPort) {
      // Checks run in a fixed order and the first failure wins, so an out-of-range number is
      // reported even if it is also already forwarded.
      validatePortInRange(targetPortNumber)?.let {
        return it
      }
      // A number already used by a backend-side forwarding in the list gives PortAlreadyForwarded.
      if (with(ForwardedPortsFilter) { ports.filterBackendForwardedPorts(targetPortNumber) }.isNotEmpty()) {
        return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
      }
      if (isBackendCyclicForwarding(ports, targetPortNumber)) {
        return PortForwardingResult.CyclicForwardingError(targetPortNumber)
      }
      return null
    }
  }

  /**
   * Mirror of validateDirectPort: the duplicate check looks at frontend-side forwardings and the
   * loop check starts from the frontend side.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort) : PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) {
      decryptString(1270436612, -1270422262, 1270419637) + forwardedPort.configuration.javaClass.simpleName
    }
    val targetPortNumber = forwardedPort.targetPortNumber

    validatePortInRange(targetPortNumber)?.let {
      return it
    }
    if (with(ForwardedPortsFilter) { ports.filterFrontendForwardedPorts(targetPortNumber) }.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(targetPortNumber)
    }
    if (isFrontendCyclicForwarding(ports, targetPortNumber)) {
      return PortForwardingResult.CyclicForwardingError(targetPortNumber)
    }
    return null
  }

  /**
   * Exposed ports are checked only for range; duplicates and loops are not looked at here.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort) {
      decryptString(1225565755, 1225571697, 1225581961) + forwardedPort.configuration::class.simpleName
    }
    val portNumber = forwardedPort.targetPortNumber

    return validatePortInRange(portNumber)
  }

  /**
   * True when the number closes a loop seen from either side, combining the two one-sided checks.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int) =
    isBackendCyclicForwarding(ports, portNumber) ||
    isFrontendCyclicForwarding(ports, portNumber)

  /**
   * Looks for a direct forwarding whose target is portNumber and a reversed one whose counterpart
   * is portNumber that point back at each other. Either list being empty ends the check early,
   * before the pairwise loop over all combinations.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directPorts.isEmpty())
      return false
    val reversePorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversePorts.isEmpty())
      return false
    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort))
          return true
      }
    }
    return false
  }

  /**
   * Same search as the backend check with the roles swapped: direct forwardings are matched by
   * counterpart and reversed ones by target.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, portNumber) }
    if (directPorts.isEmpty())
      return false
    val reversePorts = with(ForwardedPortsFilter) { ports.filterForwardedPortsByTargetPortNumber(PortDirectionType.REVERSED, portNumber) }
    if (reversePorts.isEmpty())
      return false
    for (directPort in directPorts) {
      for (reversePort in reversePorts) {
        if (isPortsCauseCyclicForwarding(directPort, reversePort))
          return true
      }
    }
    return false
  }

  /**
   * Example: a direct port with target 8080 and counterpart 9090, and a reversed port with target
   * 9090 and counterpart 8080. Then 9090 equals 9090 and 8080 equals 8080, so traffic would go
   * round in a loop and the result is true.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort) : Boolean {
    val counterpartPortNumberDirect = directPort.counterpartPortNumber
    val counterpartPortNumberReverse = reversePort.targetPortNumber
    if (counterpartPortNumberDirect != counterpartPortNumberReverse)
      return false
    return directPort.targetPortNumber == reversePort.counterpartPortNumber
  }

  /**
   * The slot comes from id, seed and a fixed constant, masked to 16 bits. A cached entry is
   * returned at once; otherwise the entry is decoded, interned and stored. The three arguments
   * must match a table entry or the lookup fails.
   */
  private fun decryptString(id: Int, key: Int, seed: Int): String {
    val slot = (id xor seed xor 0x43b4) and 0xffff
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The offset depends only on the low byte of the first stored character, so both masks are
    // fixed before any character is changed.
    val offset = charOffset(chars[0].code and 0xff)
    val mixed = key xor seed
    // The even mask starts from the low byte of key xor seed and the odd mask from the next byte,
    // each reduced by the offset and wrapped into 0..255. For example, a low byte of 5 with offset
    // 10 gives -5, then 251.
    var evenMask = (mixed and 0xff) - offset
    if (evenMask < 0) evenMask += 256
    var oddMask = ((mixed and 0xffff) ushr 8) - offset
    if (oddMask < 0) oddMask += 256
    // Even and odd positions use separate running masks, and each mask depends on the characters
    // already decoded at its own positions.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenMask).toChar()
        // The mask is rotated right by three within eight bits and then xored with the character
        // just decoded. For example, a mask of 1 becomes 32 before the xor.
        evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddMask).toChar()
        oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
      }
    }
    val decrypted = String(chars).intern()
    decryptedStrings[slot] = decrypted
    return decrypted
  }

  /**
   * Only called with j % 7, so index 6 falls to the else branch.
   */
  private fun segmentMask(index: Int): Int =
    when (index) {
      0 -> 40
      1 -> 3
      2 -> 18
      3 -> 118
      4 -> 113
      5 -> 109
      else -> 118
    }

  /**
   * Called only with a value masked to 0..255, so 255 is the one input that reaches the else
   * branch.
   */
  private fun charOffset(value: Int): Int =
    when (value) {
      0 -> 133; 1 -> 150; 2 -> 108; 3 -> 197; 4 -> 114; 5 -> 249; 6 -> 226; 7 -> 117
      8 -> 128; 9 -> 56; 10 -> 156; 11 -> 238; 12 -> 175; 13 -> 40; 14 -> 49; 15 -> 139
      16 -> 31; 17 -> 58; 18 -> 73; 19 -> 21; 20 -> 11; 21 -> 147; 22 -> 50; 23 -> 230
      24 -> 157; 25 -> 7; 26 -> 179; 27 -> 148; 28 -> 104; 29 -> 244; 30 -> 24; 31 -> 97
      32 -> 208; 33 -> 232; 34 -> 12; 35 -> 80; 36 -> 155; 37 -> 22; 38 -> 111; 39 -> 76
      40 -> 205; 41 -> 16; 42 -> 48; 43 -> 228; 44 -> 184; 45 -> 64; 46 -> 141; 47 -> 211
      48 -> 52; 49 -> 158; 50 -> 33; 51 -> 138; 52 -> 38; 53 -> 160; 54 -> 173; 55 -> 4
      56 -> 126; 57 -> 20; 58 -> 92; 59 -> 194; 60 -> 79; 61 -> 235; 62 -> 203; 63 -> 252
      64 -> 36; 65 -> 32; 66 -> 14; 67 -> 84; 68 -> 131; 69 -> 192; 70 -> 253; 71 -> 161
      72 -> 143; 73 -> 8; 74 -> 200; 75 -> 172; 76 -> 193; 77 -> 213; 78 -> 63; 79 -> 103
      80 -> 243; 81 -> 220; 82 -> 116; 83 -> 163; 84 -> 118; 85 -> 233; 86 -> 119; 87 -> 169
      88 -> 146; 89 -> 112; 90 -> 149; 91 -> 37; 92 -> 83; 93 -> 223; 94 -> 66; 95 -> 222
      96 -> 124; 97 -> 102; 98 -> 15; 99 -> 125; 100 -> 187; 101 -> 190; 102 -> 210; 103 -> 236
      104 -> 217; 105 -> 42; 106 -> 110; 107 -> 60; 108 -> 23; 109 -> 96; 110 -> 17; 111 -> 176
      112 -> 218; 113 -> 123; 114 -> 127; 115 -> 88; 116 -> 196; 117 -> 85; 118 -> 140; 119 -> 198
      120 -> 57; 121 -> 94; 122 -> 86; 123 -> 174; 124 -> 178; 125 -> 136; 126 -> 214; 127 -> 45
      128 -> 216; 129 -> 234; 130 -> 255; 131 -> 54; 132 -> 67; 133 -> 170; 134 -> 65; 135 -> 212
      136 -> 207; 137 -> 74; 138 -> 10; 139 -> 75; 140 -> 242; 141 -> 182; 142 -> 250; 143 -> 106
      144 -> 186; 145 -> 164; 146 -> 130; 147 -> 221; 148 -> 115; 149 -> 46; 150 -> 181; 151 -> 95
      152 -> 9; 153 -> 215; 154 -> 107; 155 -> 109; 156 -> 6; 157 -> 91; 158 -> 166; 159 -> 135
      160 -> 188; 161 -> 47; 162 -> 209; 163 -> 183; 164 -> 1; 165 -> 185; 166 -> 237; 167 -> 43
      168 -> 100; 169 -> 134; 170 -> 191; 171 -> 137; 172 -> 13; 173 -> 81; 174 -> 165; 175 -> 241
      176 -> 231; 177 -> 30; 178 -> 26; 179 -> 2; 180 -> 247; 181 -> 206; 182 -> 89; 183 -> 254
      184 -> 28; 185 -> 70; 186 -> 121; 187 -> 61; 188 -> 51; 189 -> 69; 190 -> 18; 191 -> 29
      192 -> 71; 193 -> 180; 194 -> 87; 195 -> 93; 196 -> 219; 197 -> 78; 198 -> 27; 199 -> 239
      200 -> 144; 201 -> 77; 202 -> 59; 203 -> 34; 204 -> 35; 205 -> 113; 206 -> 151; 207 -> 204
      208 -> 246; 209 -> 245; 210 -> 142; 211 -> 122; 212 -> 154; 213 -> 39; 214 -> 167; 215 -> 44
      216 -> 168; 217 -> 120; 218 -> 25; 219 -> 98; 220 -> 55; 221 -> 224; 222 -> 177; 223 -> 3
      224 -> 227; 225 -> 240; 226 -> 145; 227 -> 72; 228 -> 202; 229 -> 159; 230 -> 99; 231 -> 152
      232 -> 153; 233 -> 248; 234 -> 189; 235 -> 225; 236 -> 132; 237 -> 171; 238 -> 201; 239 -> 5
      240 -> 199; 241 -> 162; 242 -> 195; 243 -> 0; 244 -> 41; 245 -> 129; 246 -> 19; 247 -> 53
      248 -> 101; 249 -> 62; 250 -> 82; 251 -> 68; 252 -> 229; 253 -> 90; 254 -> 105
      else -> 251
    }

  /**
   * Declared after the init block, but used only when validatePort is called, by which point the
   * object is fully initialised.
   */
  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)
}
