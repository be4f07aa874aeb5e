/*
 * Turns input received from a remote client as Lx model events into AWT events and dispatches them
 * on the IDE event queue. convertAndDispatchLxEvent converts the event through convertLxEvent,
 * which picks the fromLx overload by event type and, for window events, resolves window references
 * through findTarget. It then applies focus, mouse or input-method side effects before dispatch.
 * Log, warning and registry texts come from a 14-slot string table: unpackStrings fills it when
 * the object initializes, and decodeString decodes entries on first use into a cache indexed by
 * the same slots.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

/**
 * Holds no per-session state; its only fields are the two string arrays and the logger.
 */
object UnattendedHostEventHelper {
    // Encoded string table, unpacked once when the object is initialized
    private val encodedStrings: Array<String?> = unpackStrings()
    // Cache of strings already decoded from the table
    private val decodedStrings = arrayOfNulls<String>(14)

    private val logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

    /**
     * Fetched on each call; only findTarget uses it, to map a Lux window id to its adapter's
     * window.
     */
    private fun getHostService(): LuxHostService = LuxHostService.getInstance()

    /**
     * Returns the dispatched AWT event, or null when conversion yields null, in which case nothing
     * is logged or dispatched. refEvent reaches only the mouse conversion. An unsupported Lx event
     * type makes convertLxEvent throw before anything happens.
     */
    fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
        // One key serves every decodeString call in this method; toInt keeps only the low 32 bits
        // of the Long literal.
        val key = 109328983223500L.toInt()
        val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

        // The message is built inside the trace lambda, so decoding and concatenation run only
        // when the trace extension invokes it.
        logger.trace { decodeString(590692366, 590704307, key) + lxEvent + decodeString(590692361, 590698253, key) + event }

        // Window events only adjust focus bookkeeping here; they are still dispatched below like
        // every other event.
        if (event is WindowEvent) {
            if (FocusManagerImpl.FOCUS_REQUESTS_LOG.isDebugEnabled) {
                FocusManagerImpl.FOCUS_REQUESTS_LOG.debug(decodeString(590692363, 590705509, key) + event, null)
            }

            // When the registry flag is off, gained-focus and lost-focus events set or clear the
            // toolkit's current focused window before the event is dispatched; other window event
            // ids leave it unchanged.
            if (!Registry.`is`(decodeString(590692362, 590696006, key))) {
                when (event.id) {
                    WindowEvent.WINDOW_GAINED_FOCUS ->
                        IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
                    WindowEvent.WINDOW_LOST_FOCUS ->
                        IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
                }
            }
        }
        else if (event is MouseEvent) {
            // Each converted mouse event is handed to IdeMouseInfoPeer together with target before
            // dispatch.
            IdeMouseInfoPeer.INSTANCE.processMouseEvent(event, target)

            if (event.id == MouseEvent.MOUSE_EXITED) {
                // Refresh the cursor right away when the mouse leaves the window
                val peer = AWTAccessor.getComponentAccessor().getPeer(target) as LuxWindowPeer
                peer.updateCursorImmediately()
            }
        }
        else if (lxEvent is LxInputMethodEvent) {
            if (lxEvent.selectPreviousCharacter) {
                selectPreviousCharacter(event.source)
            }
        }

        IdeEventQueue.getInstance().dispatchEvent(event)
        return event
    }

    /**
     * Selects the single character before the caret in an IDE editor or a Swing text component.
     * Any other source, including null, is ignored, and a caret at offset 0 selects nothing.
     * Example: a caret at 5 selects the range 4 to 5.
     */
    private fun selectPreviousCharacter(editorComponent: Any?) {
        if (editorComponent is EditorComponentImpl) {
            val editor: EditorImpl = editorComponent.editor
            val caretOffset = editor.caretModel.offset
            if (caretOffset > 0) {
                editor.selectionModel.setSelection(caretOffset - 1, caretOffset)
            }
        }
        else if (editorComponent is JTextComponent) {
            // select(dot - 1, dot) places the mark one character back, so the character just
            // before the old caret becomes selected.
            editorComponent.run {
                val dot = caret.dot
                if (dot > 0) {
                    select(dot - 1, dot)
                }
            }
        }
    }

    /**
     * Chooses the fromLx converter by the concrete Lx event type. Mouse events pass false and
     * refEvent; window events pass findTarget so that window references inside the event can be
     * resolved. Any other LxEvent subtype throws IllegalStateException through error.
     */
    private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? =
        when (e) {
            is LxKeyEvent ->
                e.fromLx(clientId, target)
            is LxMouseEventBase -> {
                e.fromLx(clientId, target, false, refEvent)
            }
            is LxInputMethodEvent ->
                e.fromLx(clientId, target)
            is LxWindowEvent ->
                e.fromLx(clientId, target, ::findTarget)
            else ->
                error(decodeString(-1397902174, -1397915210, 112367831455850L.toInt()) + e)
        }

    /**
     * Frame and non-Lux references both map to the last focused IDE window. Lux references resolve
     * through the host service adapter registered under the id, and popup references through the
     * controller session. Returns null for a null reference, an unknown id or a missing session;
     * any other subtype throws.
     */
    private fun findTarget(weakWindowRef: LxWindowRef?): Window? {
        val key = 117596019415602L.toInt()
        return when(weakWindowRef) {
            is LxIdeFrameRef -> {
                IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            }
            is LxNonLuxWindowRef -> {
                IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            }
            is LxLuxWindowRef ->
                getHostService().getAdapter(weakWindowRef.id)?.window
            is LxPopupWindowRef -> {
                // Yields null when there is no controller session or no popup window for the id,
                // and both cases log the warning below.
                application.controllerSessionOrNull?.let { BackendBeAbstractPopup.getPopupWindow(weakWindowRef.id, it) }.also {
                    if (it == null) {
                        logger.warn(decodeString(-185141511, 185155661, key) + weakWindowRef.id + decodeString(-185141512, 185155499, key))
                    }
                }
            }
            null ->
                null
            else ->
                error(decodeString(-185141505, 185159424, key) + weakWindowRef)
        }
    }

    // Splits the packed data into parts and undoes the per-character masking of each part
    private fun unpackStrings(): Array<String?> {
        // Fixed at 14 slots to match decodedStrings; a fifteenth part would overrun the array.
        val strings = arrayOfNulls<String>(14)
        var count = 0
        var data = ""
        var dataLength = data.length
        var partLength = 7
        var position = -1
        var mask = 121
        var lastChunk = false
        // After the first part, each part is preceded by one character that holds its length.
        // position ends on that character, partLength reads it, and the position++ at the top of
        // the next pass steps over it. Example: starting at -1 with length 7, the first part
        // covers indices 0 to 6 and the next length sits at index 7.
        while (true) {
            position++
            val chars = data.substring(position, position + partLength).toCharArray()
            var index = 0
            do {
                // Each character is XORed with the section mask combined with partMask of its
                // index modulo 7, so the pattern repeats every seven characters; index 8 uses
                // partMask(1).
                chars[index] = (chars[index].code xor (mask xor partMask(index % 7))).toChar()
                index++
            } while (index < chars.size)
            // Interned so that equal texts share one instance.
            strings[count++] = String(chars).intern()
            position += partLength
            // When the first section runs out, the loop restarts once on a second section with its
            // own starting length and mask; lastChunk makes the second exhaustion end the loop.
            if (position < dataLength) {
                partLength = data[position].code
            } else if (!lastChunk) {
                data = ""
                dataLength = data.length
                partLength = 20
                position = -1
                mask = 16
                lastChunk = true
            } else {
                break
            }
        }
        return strings
    }

    /**
     * unpackStrings passes index % 7, so the else branch serves index 6.
     */
    private fun partMask(position: Int): Int =
        when (position) {
            0 -> 47
            1 -> 98
            2 -> 12
            3 -> 36
            4 -> 7
            5 -> 7
            else -> 26
        }

    // Decodes an entry of the string table, caching the result
    private fun decodeString(selector: Int, seed: Int, key: Int): String {
        // The slot comes from selector XOR key XOR a fixed constant, masked to 16 bits; it must
        // land in 0..13 or the array access throws.
        val index = (selector xor key xor 0x2cc1) and 0xffff
        // Each slot is decoded once; later calls return the cached string.
        if (decodedStrings[index] == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded character picks an offset through charKey, and
            // that offset is subtracted from both starting keys.
            val offset = charKey(chars[0].code and 0xff)
            val mixed = seed xor key
            // The low byte of seed XOR key seeds the even positions, and the next byte seeds the
            // odd ones. Each is reduced by the offset and wrapped back into 0..255. Example: a low
            // byte of 10 with offset 30 gives 10 - 30 + 256 = 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions run two independent key streams. After each character is
            // decoded, its key is rotated right by three bits within a byte and XORed with the
            // decoded character. Example: key 0x10 rotates to 0x02, and XOR with a decoded 0x41
            // gives 0x43.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Stored in the shared cache so later calls for the same slot skip decoding.
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }

    /**
     * Maps inputs 0..254 one by one; every other input, including 255, falls to the else branch.
     * decodeString masks its argument to 0..255 before calling.
     */
    private fun charKey(code: Int): Int =
        when (code) {
            0 -> 64
            1 -> 101
            2 -> 176
            3 -> 105
            4 -> 127
            5 -> 169
            6 -> 178
            7 -> 114
            8 -> 173
            9 -> 233
            10 -> 2
            11 -> 189
            12 -> 121
            13 -> 161
            14 -> 200
            15 -> 198
            16 -> 186
            17 -> 174
            18 -> 166
            19 -> 116
            20 -> 217
            21 -> 104
            22 -> 170
            23 -> 4
            24 -> 128
            25 -> 140
            26 -> 71
            27 -> 73
            28 -> 17
            29 -> 220
            30 -> 68
            31 -> 39
            32 -> 31
            33 -> 50
            34 -> 146
            35 -> 171
            36 -> 165
            37 -> 79
            38 -> 94
            39 -> 164
            40 -> 143
            41 -> 223
            42 -> 10
            43 -> 81
            44 -> 207
            45 -> 87
            46 -> 235
            47 -> 36
            48 -> 90
            49 -> 135
            50 -> 83
            51 -> 153
            52 -> 43
            53 -> 76
            54 -> 93
            55 -> 62
            56 -> 97
            57 -> 245
            58 -> 149
            59 -> 82
            60 -> 238
            61 -> 141
            62 -> 168
            63 -> 118
            64 -> 102
            65 -> 42
            66 -> 98
            67 -> 202
            68 -> 111
            69 -> 46
            70 -> 132
            71 -> 53
            72 -> 160
            73 -> 240
            74 -> 8
            75 -> 212
            76 -> 120
            77 -> 70
            78 -> 244
            79 -> 29
            80 -> 219
            81 -> 193
            82 -> 224
            83 -> 175
            84 -> 181
            85 -> 21
            86 -> 123
            87 -> 147
            88 -> 86
            89 -> 145
            90 -> 80
            91 -> 179
            92 -> 251
            93 -> 92
            94 -> 232
            95 -> 23
            96 -> 239
            97 -> 144
            98 -> 206
            99 -> 59
            100 -> 110
            101 -> 28
            102 -> 84
            103 -> 6
            104 -> 69
            105 -> 14
            106 -> 139
            107 -> 182
            108 -> 54
            109 -> 152
            110 -> 45
            111 -> 185
            112 -> 159
            113 -> 9
            114 -> 229
            115 -> 201
            116 -> 237
            117 -> 130
            118 -> 151
            119 -> 234
            120 -> 27
            121 -> 196
            122 -> 37
            123 -> 58
            124 -> 205
            125 -> 203
            126 -> 65
            127 -> 208
            128 -> 89
            129 -> 209
            130 -> 228
            131 -> 49
            132 -> 63
            133 -> 25
            134 -> 133
            135 -> 124
            136 -> 75
            137 -> 32
            138 -> 191
            139 -> 246
            140 -> 254
            141 -> 148
            142 -> 213
            143 -> 85
            144 -> 137
            145 -> 19
            146 -> 47
            147 -> 199
            148 -> 187
            149 -> 156
            150 -> 210
            151 -> 197
            152 -> 222
            153 -> 211
            154 -> 155
            155 -> 188
            156 -> 129
            157 -> 231
            158 -> 172
            159 -> 41
            160 -> 107
            161 -> 183
            162 -> 215
            163 -> 91
            164 -> 163
            165 -> 34
            166 -> 7
            167 -> 56
            168 -> 5
            169 -> 44
            170 -> 51
            171 -> 190
            172 -> 218
            173 -> 78
            174 -> 99
            175 -> 125
            176 -> 142
            177 -> 66
            178 -> 226
            179 -> 241
            180 -> 12
            181 -> 252
            182 -> 112
            183 -> 136
            184 -> 1
            185 -> 20
            186 -> 249
            187 -> 38
            188 -> 72
            189 -> 30
            190 -> 11
            191 -> 26
            192 -> 154
            193 -> 77
            194 -> 109
            195 -> 157
            196 -> 194
            197 -> 57
            198 -> 225
            199 -> 24
            200 -> 126
            201 -> 16
            202 -> 106
            203 -> 100
            204 -> 177
            205 -> 184
            206 -> 230
            207 -> 216
            208 -> 96
            209 -> 3
            210 -> 167
            211 -> 243
            212 -> 134
            213 -> 115
            214 -> 119
            215 -> 0
            216 -> 214
            217 -> 255
            218 -> 48
            219 -> 60
            220 -> 131
            221 -> 138
            222 -> 67
            223 -> 204
            224 -> 242
            225 -> 33
            226 -> 15
            227 -> 122
            228 -> 22
            229 -> 227
            230 -> 158
            231 -> 55
            232 -> 195
            233 -> 40
            234 -> 162
            235 -> 35
            236 -> 150
            237 -> 192
            238 -> 61
            239 -> 248
            240 -> 253
            241 -> 18
            242 -> 221
            243 -> 236
            244 -> 52
            245 -> 108
            246 -> 13
            247 -> 117
            248 -> 95
            249 -> 247
            250 -> 113
            251 -> 88
            252 -> 250
            253 -> 180
            254 -> 103
            else -> 74
        }

}
