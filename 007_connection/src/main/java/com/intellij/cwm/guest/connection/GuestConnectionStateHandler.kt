/*
 * Turns guest connection state changes into user-facing dialogs. handleConnectionState converts a
 * declined state into a terminated one and passes it to the base class's processConnectionState,
 * while a terminated state goes to showTerminatedDialog. That method moves onto the event dispatch
 * thread, and showConnectionDialog then picks a dialog for the exit code. Every dialog except the
 * launch-limit error receives a close callback that reports the raw exit code through
 * onConnectionTerminated. Label and error text comes from a companion that unpacks a string pool
 * once, when the class is initialized, and decodes single entries on first request, caching them.
 */
package com.intellij.cwm.guest.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionExitCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import com.jetbrains.thinclient.connection.state.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionStateHandler(coroutineScope: CoroutineScope) : ConnectionStateHandler(coroutineScope) {
    /**
     * Prefixes the current client session's id with a decoded string; the error branch of
     * showConnectionDialog puts it in front of its message.
     */
    override val clientIdLabel = buildString {
      append(decodeString(356379330 - 9898, (-356379330 - -10342), 140325527851314L.toInt()))
      append(ClientSessionsUtil.getCurrentSession(application).clientId.value)
      append("")
    }

    /**
     * Only Declined and Terminated are acted on; every other state kind is ignored.
     */
    override suspend fun handleConnectionState(connectionState: ConnectionStateKind) {
        when (connectionState) {
            is ConnectionStateKind.Declined -> {
                processConnectionState(connectionState.toTerminatedState())
            }
            is ConnectionStateKind.Terminated -> {
                showTerminatedDialog(connectionState.exitCode, connectionState.message)
            }

            else -> {}
        }
    }

    /**
     * showConnectionDialog asserts it is on the event dispatch thread, so this switch is required.
     * ModalityState.any lets the dialog appear even while another modal dialog is open. The close
     * callback gets the original integer code, not the converted enum.
     */
    suspend fun showTerminatedDialog(exitCode: Int, message: String?) = withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        showConnectionDialog(toConnectionExitCode(exitCode), message) { onConnectionTerminated(exitCode) }
    }

    /**
     * The handling depends on the code. CONNECTION_DECLINED and OTHER_CONTROLLER_LAUNCHED show
     * nothing and never call onClose. HOST_EXIT and GUEST_EXIT call onClose at once with no
     * dialog. LAUNCH_LIMIT_REACHED shows a plain error dialog without onClose. A code with no
     * branch raises IllegalStateException.
     */
    private fun showConnectionDialog(connectionCode: ConnectionExitCode, message: String?, onClose: (() -> Unit)? = null) {
        // Long.toInt keeps only the low 32 bits; every decodeString call in this method shares
        // this seed.
        val seed = 137216843872213L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        when (connectionCode) {
            ConnectionExitCode.CONNECTION_DECLINED, ConnectionExitCode.OTHER_CONTROLLER_LAUNCHED -> {}
            ConnectionExitCode.HOST_EXIT, ConnectionExitCode.GUEST_EXIT -> {
                onClose?.invoke()
            }
            ConnectionExitCode.GUEST_LIMIT_REACHED -> {
                GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
            }
            ConnectionExitCode.LAUNCH_LIMIT_REACHED -> {
                Messages.showErrorDialog(
                    PlatformFrontendSplitBundle.message(decodeString(1228650180 + 27705, (-1228650180 + -(-15191).toChar().code), seed)),
                    PlatformFrontendSplitBundle.message(decodeString(1228650180 + 27702, (-1228650180 - 27336), seed))
                )
            }
            ConnectionExitCode.NO_RETRIES_LEFT -> {
                GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
            }
            ConnectionExitCode.SESSION_NOT_FOUND -> {
                // A null message here throws IllegalArgumentException before any dialog is shown.
                require(message != null) {
                    decodeString(1228650180 + 27703, (1228650180 + 23322), seed)
                }
                GuestNotifications.showSessionNotFoundDialog(message, onClose)
            }
            ConnectionExitCode.CONNECTION_DECLINED_REMOTELY -> {
                GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
            }

            ConnectionExitCode.KICKED_BY_HOST -> {
                GuestNotifications.showKickedByHostDialog(onClose = onClose)
            }

            ConnectionExitCode.FREE_SESSION_ENDED -> {
                GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
            }
            ConnectionExitCode.GUEST_DISCONNECTED_BY_HOST -> {
                GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
            }
            ConnectionExitCode.HOST_ACTION_REFUSED -> {
                GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
            }

            ConnectionExitCode.NO_MESSAGE, ConnectionExitCode.UNKNOWN -> {
                GuestNotifications.showCwmErrorDialog(
                    message ?: CodeWithMeCommonBundle.message(decodeString(1228650180 + 27700, (-1228650180 - 18942), seed)),
                    onClose = onClose
                )
            }

            else -> error(clientIdLabel + decodeString(1228650180 + 27701, (1228650180 + 30075), seed) + connectionCode)
        }
    }

    /**
     * Only four decline reasons are mapped; any other reason raises IllegalStateException. Each
     * message comes from DeclineReasonMessage for the same reason. The result stores the exit code
     * in integer form, which showTerminatedDialog converts again with toConnectionExitCode.
     */
    private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
        // Seed for the decodeString call in the error branch below.
        val seed = 130645466321805L.toInt()
        val (code: ConnectionExitCode, message: String) = when (reason) {
            ConnectionDeclineReason.UserDeclined -> ConnectionExitCode.CONNECTION_DECLINED to DeclineReasonMessage(ConnectionDeclineReason.UserDeclined).message()
            ConnectionDeclineReason.GuestLimitReached -> ConnectionExitCode.GUEST_LIMIT_REACHED to DeclineReasonMessage(ConnectionDeclineReason.GuestLimitReached).message()
            ConnectionDeclineReason.OtherControllerLaunched -> ConnectionExitCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonMessage(ConnectionDeclineReason.OtherControllerLaunched).message()
            ConnectionDeclineReason.HostExit -> ConnectionExitCode.HOST_EXIT to DeclineReasonMessage(ConnectionDeclineReason.HostExit).message()
            else -> error(decodeString(1151187810 - (-2892).toChar().code, (1151056740 + (-6726).toChar().code), seed) + reason)
        }

        return ConnectionStateKind.Terminated(code.toExitCode(), message)
    }

    companion object {
        /**
         * Pool filled by the init block, in the order the segments appear across the blocks.
         */
        private val encodedStrings: Array<String?>

        /**
         * Cache with one slot per pool entry, filled on demand by decodeString.
         */
        private val decodedStrings: Array<String?>

        // Unpacks the length-prefixed string blocks; each block is XOR-masked with its own key
        init {
            // Nine slots; count is not reset between blocks, so entries from later blocks follow
            // on from the earlier ones.
            val strings = arrayOfNulls<String>(9)
            var count = 0
            val blocks = arrayOf("", "")
            // Length of each block's first segment; every later segment's length is read from the
            // character that comes just before it.
            val firstLengths = intArrayOf(2, 30)
            val keys = intArrayOf(94, 11)
            for (block in blocks.indices) {
                val packed = blocks[block]
                var index = 0
                var length = firstLengths[block]
                while (true) {
                    val chars = packed.substring(index, index + length).toCharArray()
                    var j = 0
                    do {
                        // The mask repeats every seven characters, so the eighth character (j = 7)
                        // uses 85 again, like the first.
                        val mask = when (j % 7) {
                            0 -> 85
                            1 -> 56
                            2 -> 109
                            3 -> 61
                            4 -> 77
                            5 -> 16
                            else -> 8
                        }
                        // Both the block key and the position mask apply to each character, so a
                        // string decoded with the wrong block key comes out wrong throughout.
                        chars[j] = (chars[j].code xor (keys[block] xor mask)).toChar()
                        j++
                    } while (j < chars.size)
                    // The loop runs at least once, so even a one-character segment is decoded.
                    strings[count++] = String(chars).intern()
                    index += length
                    // Stops once the next segment would begin at or past the end of the block.
                    if (index >= packed.length) break
                    length = packed[index].code
                    index++
                }
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(9)
        }

        // Decodes an entry lazily and caches it
        private fun decodeString(i1: Int, i2: Int, seed: Int): String {
            // The 16-bit result must fall in 0..8, or the array lookups below throw.
            val i = (i1 xor seed xor 0x552b) and 0xFFFF
            if (decodedStrings[i] == null) {
                val chars: CharArray = encodedStrings[i]!!.toCharArray()
                // Both per-parity keys are offset by this value from the table, chosen by the low
                // byte of the entry's first character.
                val d1: Int = table[chars[0].code and 0xFF]
                val mask = i2 xor seed
                // Subtraction can go negative, so 256 is added back to keep the key in 0..255; for
                // example a low byte of 10 with d1 of 200 gives -190, which becomes 66.
                var d2 = (mask and 0xFF) - d1
                if (d2 < 0) {
                    d2 += 256
                }
                var d0 = ((mask and 0xFFFF) ushr 8) - d1
                if (d0 < 0) {
                    d0 += 256
                }
                // Even and odd positions use separate keys. After each character is decoded, its
                // key is rotated right by three bits within a byte and XORed with the decoded
                // character, so each output depends on earlier output of the same parity; for
                // example, key 1 rotates to 32 before the XOR.
                for (j in chars.indices) {
                    val c = chars[j]
                    if (j % 2 == 0) {
                        chars[j] = (c.code xor d2).toChar()
                        d2 = (((d2 ushr 3) or (d2 shl 5)) xor chars[j].code) and 0xFF
                    } else {
                        chars[j] = (c.code xor d0).toChar()
                        d0 = (((d0 ushr 3) or (d0 shl 5)) xor chars[j].code) and 0xFF
                    }
                }
                decodedStrings[i] = String(chars).intern()
            }
            return decodedStrings[i]!!
        }

        /**
         * Assigned after the init block runs, so the init block must not call decodeString;
         * instance methods run later and find the table filled.
         */
        private val table = intArrayOf(
            233, 246, 224, 119, 126, 94, 29, 83, 160, 49, 134, 183, 122, 40, 116, 184,
            206, 145, 112, 56, 185, 88, 146, 17, 202, 125, 3, 18, 158, 244, 218, 5,
            76, 147, 58, 178, 117, 227, 80, 1, 2, 72, 221, 187, 210, 237, 55, 115, 165,
            208, 47, 216, 247, 133, 153, 191, 127, 71, 81, 52, 106, 197, 163, 44, 111,
            100, 33, 70, 98, 19, 171, 162, 159, 124, 123, 95, 16, 97, 78, 14, 209, 236,
            92, 89, 65, 189, 7, 109, 27, 62, 241, 234, 108, 110, 173, 179, 69, 240, 194,
            203, 248, 39, 113, 118, 161, 135, 96, 46, 74, 23, 195, 214, 186, 35, 43, 79,
            34, 99, 225, 87, 204, 84, 4, 63, 128, 51, 10, 73, 66, 211, 41, 103, 169, 230,
            156, 151, 38, 129, 104, 192, 82, 75, 15, 235, 252, 166, 229, 174, 172, 53,
            144, 105, 164, 8, 220, 131, 142, 36, 107, 198, 253, 50, 86, 91, 64, 45, 77,
            228, 13, 67, 68, 180, 168, 0, 201, 219, 132, 140, 31, 170, 149, 25, 148, 11,
            250, 177, 59, 255, 213, 243, 175, 120, 254, 190, 238, 222, 154, 22, 6, 215,
            167, 249, 114, 138, 196, 251, 57, 188, 182, 155, 130, 239, 199, 85, 200, 143,
            30, 207, 181, 101, 61, 28, 242, 245, 193, 21, 24, 137, 150, 37, 32, 9, 12,
            141, 121, 93, 232, 152, 136, 48, 90, 212, 42, 223, 60, 176, 217, 139, 231, 54,
            157, 102, 26, 20, 205, 226
        )
    }
}
