/*
 * Keeps the server-side list of forwarded ports, lets subclasses add direct or reverse ports, and
 * lets callers remove and query them. Each creation asserts the event dispatch thread and requires
 * portForwardingEnabled to be true. It then builds a ForwardedPortImpl and asks
 * ForwardedPortValidator to check it against a snapshot of the current list before appending it to
 * one shared ViewableList. Reverse ports also suspend while the controller session is asked over
 * the rd protocol to confirm, and they are added only if the answer is true. Log and exception
 * texts come from a string table in the companion object, decoded lazily and cached per slot.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull

/**
 * Subclasses reach the creation paths through the protected createDirectPort, createReversePort
 * and deprecated createPort methods. Removal and lookup go through the PortForwardingManager
 * overrides.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * Reactive switch that starts as false, so every create call fails in
   * assertPortForwardingEnabled until something sets it to true.
   */
  val portForwardingEnabled = Property(false)

  /**
   * The single owner of the port list. Ports enter only through the create methods and leave only
   * through removePort.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  /**
   * Read-only view for the rest of the module. It returns the live list rather than a copy, so it
   * reflects later additions and removals.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  /**
   * Adapts the result-based createDirectPort to the older exception-based contract. It returns the
   * port on success, throws PortAlreadyForwardedException carrying the clashing port, and raises
   * an IllegalStateException with the result message for any other error.
   */
  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(portNumber: Int,
                           labels: Set<String>,
                           configuration: PortConfiguration,
                           presentation: PortPresentation): ForwardedPort {
    // Always goes through the direct path, even for a reversed configuration. The configuration
    // only decides which filter finds the clashing port below.
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    if (result is PortForwardingResult.Success) return result.port
    result as PortForwardingResult.Error
    // error() throws IllegalStateException, so execution continues past this line only for
    // PortAlreadyForwarded.
    if (result !is PortForwardingResult.PortAlreadyForwarded) error(result.message)
    // single() expects exactly one existing port for this number. Zero or several matches throw
    // instead of producing the intended exception.
    throw PortAlreadyForwardedException(
      result.message,
      (if (isPerClientReversedForwardedPort(configuration)) {
        // A per-client reversed port clashes with a port that is forwarded to the frontend. Every
        // other configuration is looked up among backend-forwarded ports.
        with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
      }
      else {
        with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
      }).single()
    )
  }

  /**
   * Adds a port without asking anyone for consent. If the validator reports a clash, its result is
   * returned and the list is unchanged.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = setOf()
  ): PortForwardingResult {
    val stringKey = 7773929528152L
    // Must run on the EDT because the ViewableList is mutated without locking and its observers
    // are notified on the calling thread.
    ThreadingAssertions.assertEventDispatchThread()

    // Uses require, so a disabled manager surfaces as IllegalArgumentException rather than as an
    // Error result.
    assertPortForwardingEnabled()

    val result = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator sees a toList() snapshot, so it compares against the ports present at this
    // moment. A non-null return is already the result to hand back.
    val existingPort = ForwardedPortValidator.validatePort(forwardedPorts.toList(), result)
    if (existingPort != null) {
      return existingPort
    }
    // Logged before the add. It includes the configuration class name, the moniker (an exposed URL
    // or a TCP type) and the labels.
    logger.info(decrypt(38665650 + (-14862).toChar().code, 38665650 + (-10627).toChar().code, stringKey.toInt()) + portNumber +
                decrypt(38665650 + (-14855).toChar().code, 38665650 + (-25660).toChar().code, stringKey.toInt()) + result.configuration::class.java.simpleName +
                decrypt(38665650 + (-14856).toChar().code, -38665650 + -(-31156).toChar().code, stringKey.toInt()) + getMoniker(configuration) +
                decrypt(38665650 + (-14857).toChar().code, -38665650 + -(-2233).toChar().code, stringKey.toInt()) + labels)

    // Adding fires the ViewableList change event, so subscribers see the port before Success is
    // returned.
    mutableForwardedPortsList.add(result)
    logger.info(decrypt(38665650 + (-14858).toChar().code, 38665650 + (-31265).toChar().code, stringKey.toInt()) + portNumber)
    return PortForwardingResult.Success(result)
  }

  /**
   * Same flow as createDirectPort, except that the port is added only after the controller session
   * confirms it, which can suspend for as long as the user takes to answer.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = setOf()
  ): PortForwardingResult {
    val stringKey = 21422188111327L
    // The thread is asserted only before the suspension point. The add below runs wherever the
    // coroutine resumes.
    ThreadingAssertions.assertEventDispatchThread()

    assertPortForwardingEnabled()

    val result = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    val existingPort = ForwardedPortValidator.validatePort(forwardedPorts.toList(), result)
    if (existingPort != null) {
      return existingPort
    }

    // Suspends on a protocol call. It throws IllegalStateException if there is no controller
    // session.
    val isConfirmed = isForwardingConfirmed(portNumber)
    if (isConfirmed) {
      // A confirmed port is added without a second validation, so the check above is the only
      // duplicate check.
      mutableForwardedPortsList.add(result)
      logger.info(decrypt(-1108721130 + -(-31507).toChar().code, -1108721130 - 25533, stringKey.toInt()) + portNumber)
      return PortForwardingResult.Success(result)
    }
    else {
      // A declined request leaves the list unchanged and reports the port number back to the
      // caller.
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }
  }

  /**
   * Reads the current value of the reactive flag on every access, with no caching.
   */
  override val isPortForwardingEnabled: Boolean get() = portForwardingEnabled.value

  /**
   * Returns true only when the port was in this manager's list and was removed. Unknown ports are
   * logged at debug level and return false.
   */
  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 133971379048392L
    logger.info(decrypt(-1535878260 - -(-1130).toChar().code, -1535878260 - -(-16641).toChar().code, stringKey.toInt()) + port.targetPortNumber)
    val removed = if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).setValid(false)
      mutableForwardedPortsList.remove(port)
    } else {
      logger.debug {
        decrypt(-1535878260 - -(-1131).toChar().code, -1535747190 + -(-8615).toChar().code, stringKey.toInt()) + port.targetPortNumber +
        decrypt(-1535878260 - -(-1132).toChar().code, -1535878260 - -(-16816).toChar().code, stringKey.toInt())
      }
      false
    }
    return removed
  }

  /**
   * Matches labels exactly. Ports created with the default empty label set never match.
   */
  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    return mutableForwardedPortsList.filter { port ->
      port.labels.contains(label)
    }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // Returns a copy, so callers can iterate it while ports are added or removed.
    return mutableForwardedPortsList.toList()
  }

  /**
   * Considers only DIRECT ports whose target port number equals hostPortNumber. Reverse ports are
   * never returned here.
   */
  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
  }

  /**
   * Shared guard for both create paths, which checks the flag before any port object is built.
   */
  private fun assertPortForwardingEnabled() {
    val stringKey = 91982043554896L
    require(isPortForwardingEnabled) {
      decrypt(1023918840 + 31174, -1023918840 + -(-24360).toChar().code, stringKey.toInt())
    }
  }

  /**
   * Produces the descriptive part of the creation log line: the exposed URL for URL exposure and
   * the type name for TCP forwarding. Any other configuration class throws IllegalStateException.
   */
  private fun getMoniker(configuration: PortConfiguration) = when (configuration) {
    is PortConfiguration.UrlExposure -> configuration.exposedUrl
    is PortConfiguration.TcpForwarding -> configuration.type.toString()
    else -> error(decrypt(-1031258760 + -(-30492).toChar().code, 1031258760 + 29554, 76427911736441L.toInt()) + configuration::class.java)
  }

  /**
   * Holds a test-mode flag, the class logger and the lazily decoded message table used by every
   * log and exception message above.
   */
  companion object {
    /**
     * Reset to false while the companion initialises, and changed afterwards only through
     * setTestMode.
     */
    private var testMode = false
    /**
     * Thirty-six packed entries produced by the init block, indexed by the slot that decrypt
     * computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings. A null slot means that entry has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table from its two packed segments
    init {
      setTestMode(false)
      val strings = arrayOfNulls<String>(36)
      var count = 0
      var source = ""
      var sourceLength = source.length
      // The first chunk's length is fixed. Each later length is read from the character that
      // follows the previous chunk.
      var chunkLength = 6
      var offset = -1
      var segmentKey = 88
      var lastSegment = false
      // Starting offset at -1 and incrementing at the loop top skips the length character, so each
      // substring begins just after it.
      while (true) {
        offset++
        val chars = source.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The mask cycles with period 7 over a chunk's positions and is combined with the
          // segment key before XOR with each character.
          val mask = when (position % 7) {
            0 -> 69
            1 -> 72
            2 -> 92
            3 -> 72
            4 -> 126
            5 -> 2
            else -> 37
          }
          chars[position] = (chars[position].code xor (segmentKey xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        // After this step, offset points at the next chunk's length character, or past the end of
        // the segment.
        offset += chunkLength
        if (offset < sourceLength) {
          chunkLength = source[offset].code
          continue
        }
        // The second pass runs only once. It restarts at offset -1 with a new key and a fixed
        // first chunk length.
        if (lastSegment) break
        source = ""
        sourceLength = source.length
        chunkLength = '/'.code
        offset = -1
        segmentKey = 62
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(36)
    }

    /**
     * Declared after the init block, so it is assigned after the table is built. Nothing in init
     * logs.
     */
    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    @JvmStatic
    fun setTestMode(value: Boolean) {
      testMode = value
    }
    @JvmStatic
    fun isTestMode() = testMode
    @JvmStatic
    fun isNotTestMode() = !testMode

    // Decodes an entry of the string table on first use and caches it
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // The slot depends on both the call-site index and the key, XORed with a constant and cut to
      // 16 bits. Callers must pass a combination that lands inside the 36 entries.
      val slot = (index xor key xor 0x18fb) and 0xffff
      // Each slot is decoded at most once and then served from the cache. The check and assignment
      // are not synchronised, so concurrent first uses may both decode.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects a subtraction value from this fixed
        // table. Values not listed fall to the default.
        val shift = when (chars[0].code and 0xff) {
          0 -> 185; 1 -> 46; 2 -> 207; 3 -> 136; 4 -> 1; 5 -> 60; 6 -> 101; 7 -> 190
          8 -> 95; 9 -> 172; 10 -> 154; 11 -> 145; 12 -> 13; 13 -> 106; 14 -> 242; 15 -> 56
          16 -> 127; 17 -> 48; 18 -> 232; 19 -> 37; 20 -> 134; 21 -> 22; 22 -> 124; 23 -> 152
          24 -> 193; 25 -> 25; 26 -> 3; 27 -> 221; 28 -> 33; 29 -> 156; 30 -> 181; 31 -> 17
          32 -> 211; 33 -> 41; 34 -> 87; 35 -> 218; 36 -> 200; 37 -> 166; 38 -> 149; 39 -> 191
          40 -> 146; 41 -> 115; 42 -> 173; 43 -> 139; 44 -> 132; 45 -> 89; 46 -> 29; 47 -> 205
          48 -> 54; 49 -> 38; 50 -> 100; 51 -> 155; 52 -> 223; 53 -> 135; 54 -> 65; 55 -> 14
          56 -> 133; 57 -> 116; 58 -> 99; 59 -> 162; 60 -> 215; 61 -> 143; 62 -> 157; 63 -> 32
          64 -> 206; 65 -> 240; 66 -> 93; 67 -> 98; 68 -> 236; 69 -> 199; 70 -> 216; 71 -> 202
          72 -> 159; 73 -> 217; 74 -> 12; 75 -> 196; 76 -> 5; 77 -> 26; 78 -> 7; 79 -> 169
          80 -> 187; 81 -> 92; 82 -> 195; 83 -> 194; 84 -> 39; 85 -> 234; 86 -> 209; 87 -> 90
          88 -> 203; 89 -> 248; 90 -> 171; 91 -> 177; 92 -> 119; 93 -> 52; 94 -> 227; 95 -> 75
          96 -> 57; 97 -> 23; 98 -> 120; 99 -> 147; 100 -> 112; 101 -> 70; 102 -> 142; 103 -> 252
          104 -> 69; 105 -> 123; 106 -> 233; 107 -> 144; 108 -> 226; 109 -> 31; 110 -> 74; 111 -> 130
          112 -> 148; 113 -> 138; 114 -> 21; 115 -> 129; 116 -> 110; 117 -> 79; 118 -> 176; 119 -> 141
          120 -> 180; 121 -> 161; 122 -> 85; 123 -> 113; 124 -> 15; 125 -> 66; 126 -> 9; 127 -> 81
          128 -> 19; 129 -> 184; 130 -> 61; 131 -> 121; 132 -> 224; 133 -> 163; 134 -> 151; 135 -> 150
          136 -> 168; 137 -> 11; 138 -> 174; 139 -> 77; 140 -> 62; 141 -> 68; 142 -> 82; 143 -> 186
          144 -> 249; 145 -> 44; 146 -> 167; 147 -> 53; 148 -> 244; 149 -> 16; 150 -> 231; 151 -> 6
          152 -> 175; 153 -> 210; 154 -> 158; 155 -> 137; 156 -> 108; 157 -> 235; 158 -> 59; 159 -> 238
          160 -> 8; 161 -> 160; 162 -> 198; 163 -> 97; 164 -> 255; 165 -> 30; 166 -> 208; 167 -> 222
          168 -> 118; 169 -> 125; 170 -> 18; 171 -> 78; 172 -> 140; 173 -> 76; 174 -> 4; 175 -> 182
          176 -> 107; 177 -> 126; 178 -> 213; 179 -> 164; 180 -> 131; 181 -> 45; 182 -> 58; 183 -> 88
          184 -> 24; 185 -> 220; 186 -> 49; 187 -> 212; 188 -> 247; 189 -> 2; 190 -> 197; 191 -> 204
          192 -> 40; 193 -> 109; 194 -> 250; 195 -> 117; 196 -> 179; 197 -> 237; 198 -> 34; 199 -> 73
          200 -> 214; 201 -> 128; 202 -> 43; 203 -> 114; 204 -> 165; 205 -> 64; 206 -> 170; 207 -> 50
          208 -> 228; 209 -> 84; 210 -> 27; 211 -> 80; 212 -> 189; 213 -> 178; 214 -> 0; 215 -> 36
          216 -> 91; 217 -> 225; 218 -> 251; 219 -> 55; 220 -> 229; 221 -> 105; 222 -> 111; 223 -> 42
          224 -> 201; 225 -> 122; 226 -> 20; 227 -> 243; 228 -> 51; 229 -> 83; 230 -> 153; 231 -> 241
          232 -> 246; 233 -> 28; 234 -> 219; 235 -> 192; 236 -> 71; 237 -> 94; 238 -> 102; 239 -> 183
          240 -> 253; 241 -> 35; 242 -> 10; 243 -> 230; 244 -> 86; 245 -> 47; 246 -> 254; 247 -> 103
          248 -> 67; 249 -> 188; 250 -> 104; 251 -> 245; 252 -> 239; 253 -> 96; 254 -> 72
          else -> 63
        }
        // Two 8-bit keys come from seed xor key: the low byte drives even positions and the next
        // byte drives odd positions.
        val mixed = seed xor key
        // Wraps into 0..255. For example, a low byte of 10 with a subtraction value of 46 gives
        // -36, which becomes 220.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys, so each position's decoding depends on
        // every earlier decoded character of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then mixes in the decoded character. For example,
            // 220 rotates to 155 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned, so repeated lookups of one message share one string instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Checks that the target port number is in the valid range, then applies configuration-specific
   * checks. isPerClient must match the configuration kind, or the else branch throws.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val stringKey = 134405876851707L
    check(port.targetPortNumber in PortForwardingConfiguration.validPortsRange) {
      decrypt(-829673100 - 30301, 829673100 + 27468, stringKey.toInt()) + port.targetPortNumber +
      decrypt(-829673100 - 30300, -829673100 + -(-30282).toChar().code, stringKey.toInt())
    }
    val portConfig = port.configuration
    // Branches are tried in order, so a global configuration passed with isPerClient true falls
    // through to the exposed check and then to the error.
    when {
      isGlobalForwardedPort(portConfig) && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Per-client configurations also require their preferred port number to be in range before
      // the clash check.
      portConfig is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(portConfig.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      portConfig is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(portConfig.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      isExposedPort(portConfig) -> {
        // exposed ports need no further checks
      }
      else -> error(decrypt(-829673100 - 30299, 829673100 + (-25343).toChar().code, stringKey.toInt()) + portConfig::class.java.name)
    }
  }

  /**
   * Throws IllegalStateException, via check, when the preferred number is outside
   * PortForwardingConfiguration.validPortsRange.
   */
  private fun assertPortNumber(portNumber: Int) {
    val stringKey = 98792487946456L
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decrypt(-349825830 - -31583, 349825830 - (-18389).toChar().code, stringKey.toInt()) + portNumber
    }
  }

  /**
   * Same range rule as assertPortNumber, but the message also includes the allowed range.
   */
  private fun assertPortNumberInRange(portNumber: Int) = check(portNumber in PortForwardingConfiguration.validPortsRange) {
    decrypt(-760074930 - -(-13980).toChar().code, 760074930 - 27192, 40921688370770L.toInt()) + PortForwardingConfiguration.validPortsRange +
    decrypt(-760074930 - -(-13977).toChar().code, -760074930 - -25519, 40921688370770L.toInt()) + portNumber
  }

  /**
   * Throws PortAlreadyForwardedException from inside require's lambda, so callers see that
   * exception and never an IllegalArgumentException. Only backend-forwarded ports count as
   * clashes.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val stringKey = 136964657900491L
    // On the right-hand side, forwardedPorts still names the class property, because the local of
    // the same name does not exist until this line completes.
    val forwardedPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    // The lambda runs only when the list is non-empty, so first() always has an element.
    require(forwardedPorts.isEmpty()) {
      throw PortAlreadyForwardedException(
        decrypt(-1849135560 - 31499, 1849135560 + (-22256).toChar().code, stringKey.toInt()) + portNumber +
        decrypt(-1849135560 - 31498, 1849135560 + (-5820).toChar().code, stringKey.toInt()),
        forwardedPorts.first())
    }
  }

  /**
   * The answer comes from the client through the controller session's portForwardingModel. The
   * result is logged and returned unchanged.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 135596867853352L
    // Throws IllegalStateException, with the port number in the message, when no controller
    // session is attached.
    val session = checkNotNull(getApplication().controllerSessionOrNull) {
      decrypt(455337180 + 8176, -455337180 - 20801, stringKey.toInt()) + portNumber
    }
    val portForwardingModel = session.protocol.portForwardingModel
    val confirmationCall = portForwardingModel.askReverseForwardingConfirmation
    // Suspends the coroutine until the client replies, and then resumes with the boolean that was
    // sent back.
    val isConfirmed = confirmationCall.startSuspending(portNumber)
    logger.info(decrypt(455337180 + 8215, -455337180 - 20619, stringKey.toInt()) + portNumber +
                decrypt(455337180 + 8214, 455337180 + 25999, stringKey.toInt()) + isConfirmed)
    return isConfirmed
  }
}
