/*
 * Holds the reactive state for one row of a port forwarding table and builds that row's controls.
 * Setting a port and calling reset() copies the port's target number, name and description into
 * string properties, and edits to name and description flow back to the port. asLineInTable builds
 * the row's controls and returns them in the order of the requested columns. Each status change
 * from updateStateDependentData re-runs reset() and swaps the row's local port cell between a
 * link, a validated text box and an error label. The text box validators check that a port parses,
 * lies in the valid range and is not already forwarded; their messages come from string tables
 * decoded on first use.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.ui.bedsl.dsl.horizontalGrid
import com.jetbrains.rd.ui.bedsl.dsl.icon
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.richText
import com.jetbrains.rd.ui.bedsl.dsl.setElement
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IOptPropertyView
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rd.util.reactive.whenTrue
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.unattendedHost.controllerSession
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingBackendControlCenterColumns
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatus
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingStatusProperty
import javax.swing.Icon
import org.jetbrains.annotations.Nls

/**
 * The optional port becomes the first value of forwardedPortProperty. While that value is null,
 * reset() returns without changes, so a row built without a port stays blank until a port is
 * assigned.
 */
abstract class ForwardedPortUiData(lifetime: Lifetime, forwardedPort: ForwardedPort? = null) {

    /**
     * Bounds the init subscription. The public lifetime getter returns it, and updatePortStatus
     * and the link builders create their controls under it.
     */
    private val myLifetime: Lifetime = lifetime

    /**
     * Child of the constructor lifetime. Each reset() takes the next lifetime, which ends the
     * previous one, so the name and description write-back subscriptions for an earlier port stop
     * before new ones are added.
     */
    private val resetLifetimes = SequentialLifetimes(lifetime)

    /**
     * Written by both the remote port text box and the pending local port text box. It is true
     * while the most recent validation result from either box is not validationPassed.
     */
    private val myHasError: IOptProperty<Boolean> = OptProperty(false)

    /**
     * Replacing a non-null port with another value triggers reset() through the init block.
     */
    val forwardedPortProperty: Property<ForwardedPort?> = Property(forwardedPort)

    /**
     * When this becomes true, the handler in createLocalPortWithUrl disables the row's editable
     * controls.
     */
    val isReadOnlyProperty: IProperty<Boolean> = Property(false)

    /**
     * Its status is set by updateStateDependentData. Its icon is set by updatePortStatus and
     * rendered in the STATUS column.
     */
    val statusProperty: PortForwardingStatusProperty = PortForwardingStatusProperty()

    /**
     * Read-only view of myHasError for callers outside the class.
     */
    val hasError: IOptPropertyView<Boolean>
        get() = myHasError

    abstract val name: String

    abstract val targetPortPrefix: @Nls String

    /**
     * reset() writes the port's targetPortNumber into this property as a decimal string.
     */
    abstract val targetPortValueProperty: IProperty<String>
    abstract val counterpartPortPrefix: @Nls String

    /**
     * updateStateDependentData writes the assigned socket port here when the state is Assigned.
     */
    abstract val counterpartPortValueProperty: IProperty<String>

    /**
     * After reset() this is two-way: it starts from presentation.name, and later edits are written
     * back to the port.
     */
    val nameProperty: IProperty<String> = Property("")

    /**
     * Backs the remote port text box. Its value is appended to the URL of the direct-port link.
     */
    internal val remotePortValueProperty: Property<String> = Property("")
    /**
     * Backs the pending local port text box and supplies the link text. For exposed ports it holds
     * the exposed URL.
     */
    internal val localPortValueProperty: Property<@Nls String> = Property("")

    val descriptionProperty: IProperty<String> = Property("")

    /**
     * Flows into the status icon's tooltip in each row built by asLineInTable.
     */
    val tooltipProperty: Property<String?> = Property("")

    val lifetime: Lifetime
        get() = myLifetime

    abstract val isReadOnly: Boolean

    init {
        // adviseWithPrev passes the earlier value as an optional, which is empty on the first
        // call. reset() therefore runs only when a non-null port is replaced; the first assignment
        // from null does not reset here.
        forwardedPortProperty.adviseWithPrev(myLifetime) { previous, _ ->
            if (previous.asNullable != null) reset()
        }
    }

    /**
     * Performs additional actions on reset.
     */
    abstract fun onReset(forwardedPort: ForwardedPort)

    /**
     * Resets this object to a state based on the current forwarded port.
     */
    fun reset() {
        // With no port there is nothing to copy, and the earlier reset lifetime stays alive.
        val newForwardedPort = forwardedPortProperty.value ?: return
        // Taking the next lifetime first ends the subscriptions from the previous reset before new
        // ones are made.
        val resetLifetime = resetLifetimes.next()

        // onReset runs last, so subclasses see the target, name and description properties already
        // updated for the new port.
        updateTargetPortValueProperty(newForwardedPort)

        updateNameProperty(newForwardedPort, resetLifetime)

        updateDescriptionProperty(newForwardedPort, resetLifetime)

        onReset(newForwardedPort)
    }

    /**
     * Both this method and getCounterpartPortControl receive the same grid and text box instances.
     * A subclass decides which of them appears in which column.
     */
    abstract fun getTargetPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox,
    ): BeControl

    abstract fun getCounterpartPortControl(
        localPortUrl: BeGrid,
        remotePortTextBox: BeTextBox,
    ): BeControl

    /**
     * Builds every control on each call and returns only those for the requested columns, in the
     * set's iteration order. A null column set yields an empty list. The lifetime passed here
     * bounds this row's subscriptions.
     */
    fun asLineInTable(
        lifetime: Lifetime,
        columns: Set<PortForwardingBackendControlCenterColumns>?,
    ): List<BeControl> {

        // The icon follows statusProperty.icon, so updatePortStatus changes what the row shows.
        val icon = icon(lifetime, statusProperty.icon)

        tooltipProperty.flowInto(lifetime, icon.tooltip)

        val nameTextBox = textBox(nameProperty, lifetime)

        // Normalises the prefix's case: for example, "LOCAL PORT" becomes "Local port". It is
        // wrapped with the same margins as the counterpart prefix.
        val targetPortPrefix = richText(
            this.targetPortPrefix.lowercase().replaceFirstChar { it.titlecaseChar() }
                .toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
        ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        // Only lowercased, without a capital letter, unlike the target prefix.
        val counterpartPortPrefix = richText(
            this.counterpartPortPrefix.lowercase().toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES)
        ).withMargin(BeMarginsBuilder.margin(20, 0, 20, 0))

        val arrow = richText("".toRichText(SimpleTextAttributes.GRAY_ATTRIBUTES))

        // The box validates with getRemotePortTextBoxValidator and reports its result into
        // myHasError.
        val remotePortTextBox = createRemotePortTextBox(lifetime, remotePortValueProperty)

        // The grid receives the remote port and name boxes so that the status, exposure and
        // read-only handlers can disable them.
        val localPortUrlGrid = createLocalPortWithUrl(lifetime, remotePortTextBox, nameTextBox)

        val targetPortControl = getTargetPortControl(localPortUrlGrid, remotePortTextBox)

        val counterpartPortControl = getCounterpartPortControl(localPortUrlGrid, remotePortTextBox)

        return columns?.map {
            when (it) {
                PortForwardingBackendControlCenterColumns.STATUS -> icon
                PortForwardingBackendControlCenterColumns.TARGET_PORT_PREFIX_TEXT -> targetPortPrefix
                PortForwardingBackendControlCenterColumns.TARGET_PORT_VALUE -> targetPortControl
                PortForwardingBackendControlCenterColumns.ARROW_TEXT -> arrow
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_PREFIX_TEXT -> counterpartPortPrefix
                PortForwardingBackendControlCenterColumns.COUNTERPART_PORT_VALUE -> counterpartPortControl
                PortForwardingBackendControlCenterColumns.NAME -> nameTextBox
            }
        } ?: emptyList()
    }

    /**
     * Maps the socket state to a row status. For example, Assigned with port 8081 sets the
     * counterpart value to "8081" and the status to Success. FailedToAssign carries its reason
     * into Error, and NotAssigned becomes Pending.
     */
    fun updateStateDependentData(newState: ServerSocketPortState) {
        val status = when (newState) {
            is ServerSocketPortState.Assigned -> {
                counterpartPortValueProperty.set(newState.port.toString())
                PortForwardingStatus.Success
            }
            is ServerSocketPortState.FailedToAssign -> PortForwardingStatus.Error(newState.reason)
            is ServerSocketPortState.NotAssigned -> PortForwardingStatus.Pending
        }
        // Setting the status fires the handler in createLocalPortWithUrl for each built row, which
        // resets the row and re-renders its local port cell.
        statusProperty.status.set(status)
    }

    private fun updateTargetPortValueProperty(forwardedPort: ForwardedPort) {
        // For example, a targetPortNumber of 3000 becomes "3000".
        targetPortValueProperty.set(forwardedPort.targetPortNumber.toString())
    }

    private fun updateNameProperty(forwardedPort: ForwardedPort, resetLifetime: Lifetime) {
        // A missing presentation name becomes an empty string.
        val nameProperty = forwardedPort.presentation.name.orEmpty()
        nameProperty.also {
            this.nameProperty.set(it)
            // The property is set before advising, so its value comes from the port. Later edits
            // are copied into presentation.name until the next reset ends resetLifetime.
            this.nameProperty.advise(resetLifetime) { newPortName ->
                forwardedPort.presentation.name = newPortName
            }
        }
    }

    private fun updateDescriptionProperty(forwardedPort: ForwardedPort, resetLifetime: Lifetime) {
        // Same pattern as updateNameProperty, applied to presentation.description.
        val descriptionProperty = forwardedPort.presentation.description.orEmpty()
        descriptionProperty.also {
            this.descriptionProperty.set(it)
            this.descriptionProperty.advise(resetLifetime) { newPortName ->
                forwardedPort.presentation.description = newPortName
            }
        }
    }

    abstract val portToForwardOrNull: Int?

    abstract val preferedServerSocketPortNumberOrNull: Int?

    protected fun advisePortValueUpdate(
        lifetime: Lifetime,
        sourcePortProperty: IProperty<String>,
        portToUpdateProperty: IProperty<String>,
    ) {
        // Mirrors the source into the target only when the source parses and lies in
        // validPortsRange. For example, "8080" is copied, while "abc" or an out-of-range number
        // clears the target to an empty string.
        sourcePortProperty.advise(lifetime) { newPortValue ->
            val port = newPortValue.toIntOrNull()
            portToUpdateProperty.set(if (port != null && isPortNumberValid(port)) newPortValue else "")
        }
    }

    /**
     * Returns the parsed port, or null when the text is not an integer or falls outside
     * validPortsRange. For example, "abc" returns null at the first check.
     */
    protected fun getValidPortNumberOrNull(portString: String): Int? {
        val port = portString.toIntOrNull()

        // The debug lambdas run only when debug logging is enabled, so their strings are looked up
        // only then.
        logger.debug { decryptString(28239824, 28218636, 79293714463407L.toInt()) + port }

        if (port == null) {
            logger.debug { decryptString(28239831, -28240166, 79293714463407L.toInt()) + portString }
            return null
        }

        val isPortValid = isPortNumberValid(port)

        logger.debug {
            decryptString(28239830, 28242574, 79293714463407L.toInt()) + portString +
                decryptString(28239829, -28236804, 79293714463407L.toInt()) + isPortValid
        }

        return if (isPortValid) {
            logger.debug { decryptString(28239828, -28228430, 79293714463407L.toInt()) + port }
            port
        } else null
    }

    /**
     * Holds the icons, bundle message lookups and decoded string tables shared by every row.
     */
    companion object {
        // Packed string constants, decoded when the class is initialized.
        private val packedStrings: Array<String?> = arrayOfNulls<String>(40).also { strings ->
            val unpacked = unpackStrings(strings, 0, "", 8, 32, ::stringCharKey)
            unpackStrings(strings, unpacked, "", 12, 96, ::stringCharKey)
        }
        /**
         * Per-slot results of decryptString. Each slot is filled on first use and then reused.
         */
        private val stringCache: Array<String?> = arrayOfNulls(40)

        /**
         * Three-slot table with its own key function, read only through decryptCompanionString.
         */
        private val companionPackedStrings: Array<String?> = arrayOfNulls<String>(3).also { strings ->
            unpackStrings(strings, 0, "", 59, 46, ::companionStringCharKey)
        }
        /**
         * Cache for decryptCompanionString, filled per slot on first use.
         */
        private val companionStringCache: Array<String?> = arrayOfNulls(3)

        private val logger: Logger = Logger.getInstance(Companion::class.java)

        /**
         * Used by the Success and Error branches of updatePortStatus.
         */
        private val errorIcon: Icon = AllIcons.General.BalloonError
        private val forwardedIcon: Icon = AllIcons.General.InspectionsOK

        /**
         * Resolved from the bundle on each access, using a key taken from the companion table.
         */
        private val errorTooltipMessage: @Nls String
            get() = SplitBackendBundle.message(
                decryptCompanionString(-635437282, -635464345, 114683581268155L.toInt()))

        private val forwardedStateTooltipMessage: @Nls String
            get() = SplitBackendBundle.message(
                decryptCompanionString(1299105170, -1299111300, 20226300099126L.toInt()))

        private val readOnlyTooltipText: @Nls String
            get() = SplitBackendBundle.message(
                decryptCompanionString(-552067086, -552070333, 34045653704789L.toInt()))

        /**
         * Inclusive range membership. Every validator and advisePortValueUpdate goes through this
         * check.
         */
        private fun isPortNumberValid(port: Int) = port in PortForwardingConfiguration.validPortsRange

        /**
         * Splits a packed constant into length-prefixed chunks and decodes each chunk into [target].
         * Returns the index after the last decoded string.
         */
        private fun unpackStrings(
            target: Array<String?>,
            start: Int,
            packed: String,
            firstLength: Int,
            base: Int,
            charKey: (Int) -> Int,
        ): Int {
            // count is the next free slot in target. Returning it lets a later call continue
            // filling the same array.
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                // The first chunk has length firstLength. Each later chunk's length is read from
                // the single character that precedes it.
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is XORed with base XOR a position key that repeats every 7
                    // characters. For example, position 8 uses charKey(1).
                    chars[i] = (chars[i].code xor (base xor charKey(i % 7))).toChar()
                }
                // Interned, so equal decoded strings share one instance.
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) return count
                // For example, with firstLength 8 the character at offset 8 gives the length of
                // the next chunk, which starts at offset 9.
                length = packed[offset].code
                offset++
            }
        }

        /**
         * Positions 0 to 5 have their own keys, and position 6 falls to the default.
         */
        private fun stringCharKey(position: Int): Int = when (position) {
            0 -> 48; 1 -> 31; 2 -> 114; 3 -> 104; 4 -> 71; 5 -> 43
            else -> 15
        }

        private fun companionStringCharKey(position: Int): Int = when (position) {
            0 -> 25; 1 -> 60; 2 -> 53; 3 -> 2; 4 -> 37; 5 -> 50
            else -> 116
        }

        private fun decryptString(index: Int, keySeed: Int, salt: Int): String {
            // The slot is index XOR salt XOR a constant, kept to 16 bits. It must land inside the
            // 40-slot table.
            val slot = (index xor salt xor 0x1d74) and 0xffff
            if (stringCache[slot] == null) {
                // toCharArray gives a copy, so decoding in place leaves packedStrings unchanged.
                val chars = packedStrings[slot]!!.toCharArray()
                // The low byte of the entry's first character selects the shift from stringShift.
                stringCache[slot] = decodeEntry(chars, keySeed xor salt, stringShift(chars[0].code and 0xff))
            }
            return stringCache[slot]!!
        }

        private fun decryptCompanionString(index: Int, keySeed: Int, salt: Int): String {
            // Same scheme as decryptString, with its own constant, three-slot tables and shift
            // table.
            val slot = (index xor salt xor 0x7fa5) and 0xffff
            if (companionStringCache[slot] == null) {
                val chars = companionPackedStrings[slot]!!.toCharArray()
                companionStringCache[slot] =
                    decodeEntry(chars, keySeed xor salt, companionStringShift(chars[0].code and 0xff))
            }
            return companionStringCache[slot]!!
        }

        // Even and odd positions are decoded with separate rolling keys.
        private fun decodeEntry(chars: CharArray, mixed: Int, shift: Int): String {
            // The low byte of mixed seeds the key for even positions; the next byte seeds the key
            // for odd positions. Both are reduced by shift.
            var evenKey = (mixed and 0xff) - shift
            // Wraps the key into 0..255. For example, a low byte of 10 with a shift of 30 gives
            // -20, which becomes 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the 8-bit key right by 3, then mixes in the decoded character. For
                    // example, key 16 and decoded code 65 give (2 or 512) xor 65 = 579, masked to
                    // 67.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            return String(chars).intern()
        }

        /**
         * Callers mask the selector to 0..255 before calling, so the else branch is reached only
         * for 255.
         */
        private fun stringShift(selector: Int): Int = when (selector) {
            0 -> 155; 1 -> 253; 2 -> 14; 3 -> 29; 4 -> 191; 5 -> 212; 6 -> 252; 7 -> 198
            8 -> 31; 9 -> 97; 10 -> 22; 11 -> 25; 12 -> 1; 13 -> 148; 14 -> 77; 15 -> 192
            16 -> 196; 17 -> 241; 18 -> 74; 19 -> 228; 20 -> 67; 21 -> 39; 22 -> 250; 23 -> 44
            24 -> 223; 25 -> 199; 26 -> 54; 27 -> 49; 28 -> 52; 29 -> 255; 30 -> 90; 31 -> 35
            32 -> 88; 33 -> 237; 34 -> 119; 35 -> 118; 36 -> 251; 37 -> 40; 38 -> 64; 39 -> 61
            40 -> 3; 41 -> 188; 42 -> 45; 43 -> 172; 44 -> 178; 45 -> 213; 46 -> 135; 47 -> 68
            48 -> 180; 49 -> 194; 50 -> 134; 51 -> 121; 52 -> 246; 53 -> 73; 54 -> 28; 55 -> 163
            56 -> 144; 57 -> 105; 58 -> 79; 59 -> 245; 60 -> 179; 61 -> 128; 62 -> 11; 63 -> 112
            64 -> 95; 65 -> 0; 66 -> 94; 67 -> 78; 68 -> 21; 69 -> 117; 70 -> 171; 71 -> 129
            72 -> 217; 73 -> 151; 74 -> 8; 75 -> 140; 76 -> 109; 77 -> 204; 78 -> 51; 79 -> 214
            80 -> 154; 81 -> 7; 82 -> 89; 83 -> 18; 84 -> 195; 85 -> 5; 86 -> 100; 87 -> 101
            88 -> 247; 89 -> 218; 90 -> 201; 91 -> 81; 92 -> 124; 93 -> 108; 94 -> 200; 95 -> 229
            96 -> 248; 97 -> 141; 98 -> 231; 99 -> 137; 100 -> 145; 101 -> 50; 102 -> 224; 103 -> 23
            104 -> 30; 105 -> 46; 106 -> 226; 107 -> 254; 108 -> 238; 109 -> 206; 110 -> 66; 111 -> 152
            112 -> 58; 113 -> 143; 114 -> 98; 115 -> 96; 116 -> 210; 117 -> 72; 118 -> 208; 119 -> 75
            120 -> 209; 121 -> 215; 122 -> 27; 123 -> 57; 124 -> 232; 125 -> 165; 126 -> 175; 127 -> 130
            128 -> 26; 129 -> 114; 130 -> 146; 131 -> 37; 132 -> 82; 133 -> 136; 134 -> 113; 135 -> 33
            136 -> 239; 137 -> 38; 138 -> 34; 139 -> 167; 140 -> 211; 141 -> 111; 142 -> 147; 143 -> 174
            144 -> 186; 145 -> 41; 146 -> 182; 147 -> 189; 148 -> 85; 149 -> 244; 150 -> 131; 151 -> 221
            152 -> 170; 153 -> 197; 154 -> 187; 155 -> 63; 156 -> 103; 157 -> 234; 158 -> 93; 159 -> 240
            160 -> 106; 161 -> 123; 162 -> 62; 163 -> 233; 164 -> 139; 165 -> 43; 166 -> 10; 167 -> 125
            168 -> 150; 169 -> 127; 170 -> 71; 171 -> 20; 172 -> 205; 173 -> 149; 174 -> 36; 175 -> 15
            176 -> 60; 177 -> 162; 178 -> 142; 179 -> 87; 180 -> 243; 181 -> 158; 182 -> 4; 183 -> 220
            184 -> 164; 185 -> 225; 186 -> 24; 187 -> 102; 188 -> 193; 189 -> 120; 190 -> 190; 191 -> 13
            192 -> 249; 193 -> 202; 194 -> 80; 195 -> 42; 196 -> 104; 197 -> 56; 198 -> 16; 199 -> 183
            200 -> 181; 201 -> 86; 202 -> 126; 203 -> 115; 204 -> 92; 205 -> 138; 206 -> 176; 207 -> 2
            208 -> 161; 209 -> 132; 210 -> 53; 211 -> 84; 212 -> 59; 213 -> 168; 214 -> 203; 215 -> 48
            216 -> 32; 217 -> 116; 218 -> 222; 219 -> 207; 220 -> 70; 221 -> 65; 222 -> 216; 223 -> 9
            224 -> 230; 225 -> 122; 226 -> 91; 227 -> 19; 228 -> 110; 229 -> 133; 230 -> 236; 231 -> 227
            232 -> 156; 233 -> 17; 234 -> 99; 235 -> 153; 236 -> 83; 237 -> 55; 238 -> 184; 239 -> 219
            240 -> 47; 241 -> 177; 242 -> 12; 243 -> 76; 244 -> 6; 245 -> 159; 246 -> 235; 247 -> 169
            248 -> 185; 249 -> 69; 250 -> 107; 251 -> 166; 252 -> 242; 253 -> 157; 254 -> 173
            else -> 160
        }

        /**
         * Same role as stringShift, with a separate table for the companion entries.
         */
        private fun companionStringShift(selector: Int): Int = when (selector) {
            0 -> 108; 1 -> 118; 2 -> 123; 3 -> 56; 4 -> 146; 5 -> 32; 6 -> 139; 7 -> 236
            8 -> 107; 9 -> 222; 10 -> 18; 11 -> 164; 12 -> 250; 13 -> 182; 14 -> 190; 15 -> 230
            16 -> 46; 17 -> 29; 18 -> 73; 19 -> 128; 20 -> 207; 21 -> 120; 22 -> 231; 23 -> 186
            24 -> 125; 25 -> 189; 26 -> 148; 27 -> 242; 28 -> 76; 29 -> 20; 30 -> 112; 31 -> 60
            32 -> 113; 33 -> 17; 34 -> 23; 35 -> 55; 36 -> 195; 37 -> 129; 38 -> 57; 39 -> 206
            40 -> 227; 41 -> 83; 42 -> 253; 43 -> 143; 44 -> 19; 45 -> 42; 46 -> 121; 47 -> 50
            48 -> 71; 49 -> 63; 50 -> 7; 51 -> 217; 52 -> 173; 53 -> 115; 54 -> 91; 55 -> 31
            56 -> 27; 57 -> 106; 58 -> 72; 59 -> 218; 60 -> 221; 61 -> 133; 62 -> 64; 63 -> 219
            64 -> 172; 65 -> 34; 66 -> 70; 67 -> 110; 68 -> 210; 69 -> 79; 70 -> 33; 71 -> 214
            72 -> 44; 73 -> 103; 74 -> 183; 75 -> 81; 76 -> 111; 77 -> 67; 78 -> 151; 79 -> 168
            80 -> 235; 81 -> 169; 82 -> 194; 83 -> 192; 84 -> 65; 85 -> 232; 86 -> 188; 87 -> 131
            88 -> 124; 89 -> 30; 90 -> 102; 91 -> 62; 92 -> 35; 93 -> 233; 94 -> 68; 95 -> 80
            96 -> 212; 97 -> 181; 98 -> 96; 99 -> 152; 100 -> 16; 101 -> 185; 102 -> 126; 103 -> 51
            104 -> 213; 105 -> 37; 106 -> 239; 107 -> 85; 108 -> 244; 109 -> 105; 110 -> 11; 111 -> 41
            112 -> 21; 113 -> 248; 114 -> 100; 115 -> 177; 116 -> 127; 117 -> 38; 118 -> 220; 119 -> 145
            120 -> 196; 121 -> 209; 122 -> 36; 123 -> 234; 124 -> 245; 125 -> 77; 126 -> 88; 127 -> 247
            128 -> 13; 129 -> 147; 130 -> 153; 131 -> 53; 132 -> 141; 133 -> 134; 134 -> 180; 135 -> 0
            136 -> 119; 137 -> 5; 138 -> 223; 139 -> 78; 140 -> 200; 141 -> 3; 142 -> 225; 143 -> 52
            144 -> 187; 145 -> 165; 146 -> 154; 147 -> 1; 148 -> 144; 149 -> 167; 150 -> 191; 151 -> 10
            152 -> 174; 153 -> 201; 154 -> 216; 155 -> 54; 156 -> 159; 157 -> 137; 158 -> 45; 159 -> 130
            160 -> 136; 161 -> 2; 162 -> 48; 163 -> 104; 164 -> 176; 165 -> 161; 166 -> 157; 167 -> 142
            168 -> 204; 169 -> 132; 170 -> 122; 171 -> 243; 172 -> 24; 173 -> 15; 174 -> 6; 175 -> 179
            176 -> 198; 177 -> 92; 178 -> 178; 179 -> 59; 180 -> 109; 181 -> 82; 182 -> 39; 183 -> 97
            184 -> 150; 185 -> 199; 186 -> 202; 187 -> 229; 188 -> 255; 189 -> 184; 190 -> 237; 191 -> 175
            192 -> 98; 193 -> 94; 194 -> 9; 195 -> 252; 196 -> 84; 197 -> 171; 198 -> 99; 199 -> 8
            200 -> 156; 201 -> 241; 202 -> 93; 203 -> 138; 204 -> 89; 205 -> 75; 206 -> 49; 207 -> 246
            208 -> 240; 209 -> 158; 210 -> 114; 211 -> 203; 212 -> 224; 213 -> 4; 214 -> 43; 215 -> 162
            216 -> 193; 217 -> 69; 218 -> 228; 219 -> 238; 220 -> 251; 221 -> 40; 222 -> 215; 223 -> 249
            224 -> 197; 225 -> 166; 226 -> 116; 227 -> 22; 228 -> 117; 229 -> 254; 230 -> 25; 231 -> 140
            232 -> 86; 233 -> 12; 234 -> 90; 235 -> 66; 236 -> 208; 237 -> 205; 238 -> 28; 239 -> 61
            240 -> 163; 241 -> 26; 242 -> 211; 243 -> 101; 244 -> 170; 245 -> 160; 246 -> 74; 247 -> 155
            248 -> 135; 249 -> 58; 250 -> 87; 251 -> 14; 252 -> 149; 253 -> 226; 254 -> 47
            else -> 95
        }
    }

    //utility functions

    /**
    * validates the specified port from the port UI text box
    */
    protected fun validatePortString(portString: String): ValidationCheckResult {
        //we can not parse string to an int
        val remotePortNumber = portString.toIntOrNull()
        // Text that does not parse as an integer fails first, with a message that has no
        // arguments.
        if (remotePortNumber == null) {
            return ValidationCheckResult(
                SplitBackendBundle.message(decryptString(1454712144, 1454714864, 119822452340784L.toInt())),
                states = ValidationStates.validationError,
            )
        }

        if (!isPortNumberValid(remotePortNumber)) {
            // The out-of-range message is given the parsed number and the range's string form.
            return ValidationCheckResult(
                PlatformSplitBundle.message(decryptString(1454712145, -1454727896, 119822452340784L.toInt()),
                    remotePortNumber, PortForwardingConfiguration.validPortsRange.toString()),
                states = ValidationStates.validationError,
            )
        }

        return ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    /**
     * Blank text passes, so a pending local port may be left empty. Other text must pass
     * validatePortString and must not already be forwarded on the frontend.
     */
    open fun getLocalPortTextBoxValidator(): (String) -> ValidationCheckResult = validator@{ portString ->
        if (portString.isBlank()) {
            return@validator ValidationCheckResult(states = ValidationStates.validationPassed)
        }

        val result = validatePortString(portString)
        // Range and parse failures are returned unchanged, before the forwarding manager is
        // queried.
        if (result.states != ValidationStates.validationPassed) {
            return@validator result
        }

        val port = portString.toIntOrNull()
            ?: return@validator ValidationCheckResult(
                SplitBackendBundle.message(decryptString(420153915, 420158085, 126371242907502L.toInt())),
                states = ValidationStates.validationError,
            )

        // Rejects a port that the per-client manager already lists as forwarded on the frontend.
        if (isFrontendPortAlreadyForwarded(port)) {
            return@validator ValidationCheckResult(
                SplitBackendBundle.message(decryptString(420153912, 420174028, 126371242907502L.toInt())),
                states = ValidationStates.validationError,
            )
        }

        ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    /**
     * Unlike the local validator, blank text is not exempt and fails the integer check.
     */
    open fun getRemotePortTextBoxValidator(): (String) -> ValidationCheckResult = validator@{ portString ->
        val result = validatePortString(portString)
        if (result.states != ValidationStates.validationPassed) {
            return@validator result
        }

        // toInt cannot throw here, because validatePortString has already confirmed the text
        // parses.
        if (isBackendPortAlreadyForwarded(portString.toInt())) {
            return@validator ValidationCheckResult(
                SplitBackendBundle.message(decryptString(-1929740789, 1929756332, 108772411990876L.toInt())),
                states = ValidationStates.validationError,
            )
        }

        ValidationCheckResult(states = ValidationStates.validationPassed)
    }

    /**
     * Asks the controller session's per-client manager for ports matching this number, using the
     * ForwardedPortsFilter extension. Any match counts as already forwarded.
     */
    private fun isBackendPortAlreadyForwarded(port: Int) =
        with(ForwardedPortsFilter) {
            PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterBackendForwardedPorts(port)
        }.isNotEmpty()

    private fun isFrontendPortAlreadyForwarded(port: Int) =
        with(ForwardedPortsFilter) {
            PerClientPortForwardingManager.getInstance(application.controllerSession).ports.filterFrontendForwardedPorts(port)
        }.isNotEmpty()

    /**
     * Per-client reversed ports get a link whose click goes through the protocol. Other ports get
     * a direct link built from the remote port value.
     */
    private fun createLocalUrlLink(
        lifetime: Lifetime,
        forwardedPort: ForwardedPort,
        localPortValue: @Nls String,
        remotePortValue: String,
    ): BeLink =
        if (forwardedPort.configuration.isPerClientReversedForwardedPort()) {
            createReversePortLocalUrlLink(lifetime, localPortValue)
        } else {
            createDirectPortLocalUrlLink(lifetime, localPortValue, remotePortValue)
        }

    private fun createDirectPortLocalUrlLink(
        lifetime: Lifetime,
        localPortValue: @Nls String,
        remotePortValue: String,
    ): BeLink = link(
        localPortValue,
        lifetime,
        decryptString(-2133121289, -2133119491, 78569998597011L.toInt()) + remotePortValue,
    )

    /**
     * Clicking fires openUrlInBrowser on the controller session's port forwarding model, passing
     * the prefix plus the local port value.
     */
    private fun createReversePortLocalUrlLink(
        lifetime: Lifetime,
        localPortValue: @Nls String,
    ): BeLink = link(localPortValue, lifetime) {
        application.controllerSession.protocol.portForwardingModel.openUrlInBrowser
            .fire(decryptString(1059134180, 1059135904, 103453936387979L.toInt()) + localPortValue)
    }

    /**
     * Each validation result updates myHasError, which is shared with the pending local port box.
     */
    private fun createRemotePortTextBox(lifetime: Lifetime, portProperty: IProperty<String>): BeTextBox =
        textBox(portProperty, lifetime).withValidationRule(
            lifetime,
            getRemotePortTextBoxValidator(),
        ).apply {
            validationResult.advise(lifetime) { result ->
                myHasError.set(result.state != ValidationStates.validationPassed)
            }
        }

    /**
     * Starts as an empty grid whose single element the handlers below replace. All three handlers
     * live for the lifetime given here.
     */
    protected fun createLocalPortWithUrl(
        lifetime: Lifetime,
        remotePortValueTextBox: BeTextBox,
        nameTextBox: BeTextBox,
    ): BeGrid = horizontalGrid {

    }.apply {
        // Every status change first runs reset(), so the port properties are current before the
        // cell is re-rendered.
        statusProperty.status.advise(lifetime) { status ->
            this@ForwardedPortUiData.reset()
            updatePortStatus(
                status,
                remotePortValueTextBox,
                this,
            )
        }
        // Exposed ports show their URL instead of a status-driven cell. Any other port, or null,
        // re-renders using the current status.
        forwardedPortProperty.advise(lifetime) { newForwardedPort ->
            if (newForwardedPort != null && newForwardedPort.configuration.isExposedPort()) {
                updateRowAsExposed(
                    newForwardedPort.configuration as PortConfiguration.UrlExposure,
                    remotePortValueTextBox,
                    this,
                )
            } else {
                updatePortStatus(
                    statusProperty.status.value,
                    remotePortValueTextBox,
                    this,
                )
            }
        }

        // Runs only when the value becomes true. Setting it back to false does not re-enable the
        // controls here.
        isReadOnlyProperty.whenTrue(lifetime) {
            updateRowAsReadonly(
                remotePortValueTextBox,
                this,
                nameTextBox,
            )
        }
    }
    
    /**
     * The icon and tooltip start as error values. Success with a null port therefore still shows
     * the error icon and tooltip, and no link is set.
     */
    private fun updatePortStatus(
        status: PortForwardingStatus,
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid,
    ) {
        var statusIcon: Icon = AllIcons.General.BalloonError
        var tooltipText: @Nls String = errorTooltipMessage

        val forwardedPort = forwardedPortProperty.value
        val localPortValue = localPortValueProperty.value
        val remotePortValue = remotePortValueProperty.value

        when (status) {
            is PortForwardingStatus.Success -> {
                // Once the port is forwarded, the remote port can no longer be edited.
                remotePortValueTextBox.enabled.set(false)

                if (forwardedPort != null) {
                    localPortWithUrlGrid.setElement(
                        this@ForwardedPortUiData.createLocalUrlLink(this@ForwardedPortUiData.lifetime, forwardedPort, localPortValue, remotePortValue)
                    )

                    // The port's presentation can override the default icon and tooltip.
                    statusIcon = forwardedPort.presentation.icon ?: forwardedIcon
                    tooltipText = forwardedPort.presentation.tooltip ?: forwardedStateTooltipMessage
                }
                tooltipProperty.set(tooltipText)
                statusProperty.icon.set(statusIcon)
            }
            is PortForwardingStatus.Pending -> {
                statusIcon = status.defaultIcon
                tooltipText = status.getMessage(forwardedPort)

                // Each Pending update creates a new text box, bound to the object's lifetime
                // rather than the row's, and validated by getLocalPortTextBoxValidator.
                getLocalPortTextBoxValidator().let { portTextBoxValidator ->
                    textBox(localPortValueProperty, this@ForwardedPortUiData.lifetime).withValidationRule(
                        this@ForwardedPortUiData.lifetime,
                        portTextBoxValidator,
                    ).also { textBox ->
                        textBox.validationResult.advise(this@ForwardedPortUiData.lifetime) {
                            myHasError.set(it.state != ValidationStates.validationPassed)
                        }

                        localPortWithUrlGrid.setElement(textBox)
                    }
                }

                tooltipProperty.set(tooltipText)
                statusProperty.icon.set(statusIcon)
            }
            is PortForwardingStatus.Error -> {
                statusIcon = errorIcon
                tooltipText = errorTooltipMessage

                // The label shows the generic error message; the Error status's reason is not
                // displayed here.
                localPortWithUrlGrid.setElement(label(errorTooltipMessage))

                tooltipProperty.set(tooltipText)
                statusProperty.icon.set(statusIcon)
            }
        }
    }

    /**
     * Sets the read-only tooltip, shows a link when a port is present, then disables the remote
     * port box, the local port grid and the name box.
     */
    private fun updateRowAsReadonly(
        remotePortValueTextBox: BeTextBox,
        localPortWithUrlGrid: BeGrid,
        nameTextBox: BeTextBox,
    ) {
        tooltipProperty.set(readOnlyTooltipText)

        forwardedPortProperty.value?.let { forwardedPort ->
            localPortWithUrlGrid.setElement(
                createLocalUrlLink(
                    lifetime,
                    forwardedPort,
                    localPortValueProperty.value,
                    remotePortValueProperty.value,
                )
            )
        }

        remotePortValueTextBox.apply { enabled.set(false) }
        localPortWithUrlGrid.apply { enabled.set(false) }
        nameTextBox.apply { enabled.set(false) }
    }

    private fun updateRowAsExposed(
        portConfiguration: PortConfiguration.UrlExposure,
        remotePortValueTextBox: BeTextBox,
        localPortUrlGrid: BeGrid,
    ) {
        // The exposed URL becomes both the link text and its target, and the row's port controls
        // are disabled.
        localPortValueProperty.set(portConfiguration.exposedUrl)
        localPortUrlGrid.setElement(link(localPortValueProperty.value, lifetime, portConfiguration.exposedUrl))
        remotePortValueTextBox.apply { enabled.set(false) }
        localPortUrlGrid.apply { enabled.set(false) }
    }
}
