/*
 * Decides which Swing components in a Lux-mirrored window are replaced by backend-modelled
 * controls, and binds the ones it accepts. accept is asked per component: it takes consoles,
 * editors, JCEF panels and components flagged as well controlizable, with extra guards for
 * editors. bind then runs only when the adapter has a session. It converts the component to a
 * model tracked for the given lifetime, switches off local editor painting for that same lifetime,
 * and returns the control with the component whose colors are set. Log messages come from a string
 * table in the companion object, decoded on first use and cached.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JRootPane
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

/**
 * Binder plugged in as a LuxBackendLocalBinder; it keeps no per-instance state, and all shared
 * data lives in the companion object.
 */
internal class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
  /**
   * An editor is accepted only if it is not marked forbidden, is not a diff editor, and its window
   * is not a settings-host window. Neither that window nor any of its owners may be a modal
   * dialog, and no parent of its component may be a JScrollPane. The cheap flag checks run before
   * the walks up the window and component trees.
   */
  private fun shouldAcceptEditor(editorComponent: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = editorComponent.editor

    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    if (editor.editorKind == EditorKind.DIFF) {
      return false
    }

    // True only when the window is a RootPaneContainer whose root pane has
    // SETTINGS_HOST_WINDOW_KEY set to true. A null root pane, a missing property or any non-true
    // value gives false.
    val isolatedWindow: Boolean = when (val window = adapter.window) {
      is RootPaneContainer -> {
        // The same variable first holds the root pane, then the client property read from it, so
        // the final comparison covers both the null and the present case.
        var rootPaneObject: Any? = window.rootPane

        if (rootPaneObject != null) {
          val rootPane = rootPaneObject as JRootPane
          rootPaneObject = rootPane.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY)
        }

        rootPaneObject == true
      }
      else -> false
    }

    if (isolatedWindow) {
      return false
    }

    // Walks the owner chain, so an ordinary window owned by a modal dialog also counts as modal
    // here.
    val modalWindow = adapter.window.isWindowOrItsAncestorModal()

    // The scroll-pane test starts from the editor's own component, not from the
    // EditorComponentImpl passed in.
    return !modalWindow && !editorComponent.editor.component.isInsideScrollPane()
  }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    return !RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
  }

  /**
   * Follows parent links up to the root and reports whether any component on that path is a
   * JScrollPane.
   */
  private fun Component.isInsideScrollPane(): Boolean {
    val trace = TreeTraverse.pathToRoot(this) { it.parent }
    return trace.any { it is JScrollPane }
  }

  /**
   * Branch order matters: a component flagged as well controlizable is accepted before the console
   * and editor guards are consulted. Consoles are checked only against the forbidden flag, and
   * JCEF panels are always accepted.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
    return when {
      RemoteTransferUIManager.isWellBeControlizable(component) -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      component is ConsoleViewImpl -> {
        if (shouldAcceptComponent(component)) AcceptBehavior.ACCEPT_SKIP_SUBTREE else AcceptBehavior.DO_NOT_ACCEPT
      }
      component is EditorComponentImpl -> {
        if (shouldAcceptEditor(component, adapter)) AcceptBehavior.ACCEPT_SKIP_SUBTREE else AcceptBehavior.DO_NOT_ACCEPT
      }
      component is JBCefBrowser.MyPanel -> AcceptBehavior.ACCEPT_SKIP_SUBTREE
      else -> {
        AcceptBehavior.DO_NOT_ACCEPT
      }
    }
  }

  /**
   * Returns null without binding when the adapter has no session, so no model is created outside a
   * Lux session.
   */
  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    val session = adapter.session

    return if (session != null) { // lux session
      val beModel = component.toBeModel(
        TrackOptions(
          session,
          conversionContext = BeConversionContext.LUX
        ), lifetime
      )

      // Painting is suppressed only after the model exists, and it is tied to the same lifetime,
      // so it ends when the binding does.
      component.suppressPainting(lifetime)

      // For editors the scroll pane receives the colors, and for every other component it is the
      // component itself.
      val hostComponentToSetColors: JComponent = getHostComponent(component)

      BindingInfo(LxLocalBeControl(beModel), hostComponentToSetColors)
    }
    else {
      // Logs an error built from a string-table entry plus the adapter, then yields null.
      logger.error(decodeString(-175240590 - 28334, 175240590 + (-31583).toChar().code, 113649304889968L.toInt()) + adapter)
      null
    }
  }

  /**
   * This is an ordered chain, so a component matching an earlier branch never reaches a later one.
   * A LanguageConsoleImpl has both its output editor and its console input editor suppressed.
   */
  private fun JComponent.suppressPainting(lifetime: Lifetime) {
    if (this is EditorComponentImpl) {
      suppressEditorPainting(editor, lifetime)
    }
    else if (this is LanguageConsoleImpl) {
      suppressEditorPainting(editor as EditorImpl, lifetime)
      suppressEditorPainting(consoleEditor as EditorImpl, lifetime)
    }
    else if (this is ConsoleViewImpl) {
      suppressEditorPainting(editor as EditorImpl, lifetime)
    }
    else if (this is JBCefBrowser.MyPanel) {
      // left untouched
    }
    else if (!RemoteTransferUIManager.isPaintedQuickly(this)) {
      logger.warn(decodeString(-109181310 - 9542, -109181310 - 2220, 82772718915716L.toInt()) + this)
    }
  }

  /**
   * bracketIfAlive runs the opening action only while the lifetime is alive and runs the closing
   * action when the lifetime ends, so every suppressPainting(true) is paired with a later
   * suppressPainting(false).
   */
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
    lifetime.bracketIfAlive({
                              editor.suppressPainting(true)
                            }, {
                              editor.suppressPainting(false)
                            })
  }

  private fun getHostComponent(component: JComponent): JComponent {
    return when {
      component is EditorComponentImpl -> component.editor.scrollPane
      else -> component
    }
  }

  /**
   * Recursive check: a modal Dialog returns true at once, otherwise the owner is checked, and a
   * window with no owner ends the walk with false. For example, a non-modal frame owned by a modal
   * dialog gives true on the second step.
   */
  private fun Window.isWindowOrItsAncestorModal(): Boolean {
    // The return inside this branch leaves the whole function, so the if-expression only yields a
    // value in the owner case.
    val window = if (this is Dialog && this.isModal) { // modal dialog window
      return true
    }
    else { // check the owner window
      this.owner
    }

    return if (window == null) {
      false
    }
    else {
      window.isWindowOrItsAncestorModal()
    }
  }

  companion object {
    /**
     * Built once when the class is initialized; decodedStrings is a parallel cache of the same
     * size, filled lazily by decodeString.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    private val decodedStrings: Array<String?> = arrayOfNulls(15)
    private val logger: Logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // every block holds chunks; each chunk after the first one is prefixed with its length
    private fun readEncodedStrings(): Array<String?> {
      val table = arrayOfNulls<String>(15)
      var count = 0
      for ((text, firstLength, base) in listOf(Triple("", 14, 36), Triple("", 2, 64))) {
        var position = 0
        var length = firstLength
        while (true) {
          val chars = text.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (base xor chunkMask(index % 7))).toChar()
          }
          table[count++] = String(chars).intern()
          position += length
          if (position >= text.length) break
          length = text[position].code
          position++
        }
      }
      return table
    }

    /**
     * Gives the per-character mask for index positions 0 to 6, the only values readEncodedStrings
     * passes, since it reduces the index modulo 7.
     */
    private fun chunkMask(position: Int): Int {
      return when (position) {
        0 -> 82
        1 -> 101
        2 -> 21
        3 -> 83
        4 -> 87
        5 -> 18
        else -> 17
      }
    }

    // decodes an entry of the string table once and caches it
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot is derived from id, seed and a fixed constant, keeping only the low 16 bits, so
      // callers pass encoded arguments rather than a plain index.
      val index = (id xor seed xor 0xfffff1b3.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The shift subtracted from both keys is picked by the low byte of the entry's first
        // encoded character.
        val shift = decodingShift(chars[0].code and 0xff)
        val mixed = key xor seed
        // Subtracting the shift can go negative, so 256 is added to keep each key within 0 to 255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 bits within a byte and XORed with the decoded character; for example, a key of 9
        // rotates to 33 before the XOR.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * The argument is always masked to 0 to 255, so the else branch covers only 255.
     */
    private fun decodingShift(value: Int): Int {
      return when (value) {
        0 -> 195
        1 -> 218
        2 -> 14
        3 -> 201
        4 -> 59
        5 -> 73
        6 -> 155
        7 -> 227
        8 -> 117
        9 -> 80
        10 -> 133
        11 -> 61
        12 -> 19
        13 -> 245
        14 -> 165
        15 -> 175
        16 -> 26
        17 -> 112
        18 -> 205
        19 -> 140
        20 -> 157
        21 -> 2
        22 -> 164
        23 -> 114
        24 -> 149
        25 -> 87
        26 -> 188
        27 -> 212
        28 -> 162
        29 -> 156
        30 -> 184
        31 -> 81
        32 -> 177
        33 -> 30
        34 -> 58
        35 -> 7
        36 -> 126
        37 -> 239
        38 -> 51
        39 -> 42
        40 -> 135
        41 -> 187
        42 -> 138
        43 -> 49
        44 -> 39
        45 -> 146
        46 -> 71
        47 -> 160
        48 -> 190
        49 -> 132
        50 -> 40
        51 -> 45
        52 -> 92
        53 -> 18
        54 -> 221
        55 -> 235
        56 -> 90
        57 -> 248
        58 -> 217
        59 -> 28
        60 -> 107
        61 -> 57
        62 -> 145
        63 -> 111
        64 -> 233
        65 -> 91
        66 -> 252
        67 -> 75
        68 -> 121
        69 -> 74
        70 -> 11
        71 -> 170
        72 -> 237
        73 -> 98
        74 -> 124
        75 -> 82
        76 -> 36
        77 -> 52
        78 -> 167
        79 -> 38
        80 -> 27
        81 -> 32
        82 -> 35
        83 -> 211
        84 -> 113
        85 -> 62
        86 -> 231
        87 -> 109
        88 -> 23
        89 -> 84
        90 -> 100
        91 -> 255
        92 -> 1
        93 -> 76
        94 -> 202
        95 -> 224
        96 -> 204
        97 -> 243
        98 -> 77
        99 -> 194
        100 -> 197
        101 -> 178
        102 -> 104
        103 -> 3
        104 -> 127
        105 -> 223
        106 -> 134
        107 -> 200
        108 -> 247
        109 -> 226
        110 -> 150
        111 -> 105
        112 -> 118
        113 -> 47
        114 -> 244
        115 -> 106
        116 -> 196
        117 -> 64
        118 -> 67
        119 -> 44
        120 -> 171
        121 -> 186
        122 -> 219
        123 -> 128
        124 -> 120
        125 -> 230
        126 -> 70
        127 -> 240
        128 -> 225
        129 -> 43
        130 -> 253
        131 -> 151
        132 -> 179
        133 -> 60
        134 -> 174
        135 -> 110
        136 -> 69
        137 -> 79
        138 -> 158
        139 -> 131
        140 -> 13
        141 -> 148
        142 -> 33
        143 -> 54
        144 -> 72
        145 -> 144
        146 -> 9
        147 -> 234
        148 -> 94
        149 -> 68
        150 -> 173
        151 -> 152
        152 -> 254
        153 -> 102
        154 -> 46
        155 -> 236
        156 -> 31
        157 -> 241
        158 -> 5
        159 -> 130
        160 -> 168
        161 -> 56
        162 -> 83
        163 -> 4
        164 -> 53
        165 -> 141
        166 -> 189
        167 -> 34
        168 -> 96
        169 -> 99
        170 -> 88
        171 -> 25
        172 -> 50
        173 -> 115
        174 -> 161
        175 -> 41
        176 -> 103
        177 -> 169
        178 -> 242
        179 -> 198
        180 -> 203
        181 -> 37
        182 -> 86
        183 -> 65
        184 -> 78
        185 -> 66
        186 -> 185
        187 -> 238
        188 -> 210
        189 -> 97
        190 -> 15
        191 -> 48
        192 -> 119
        193 -> 8
        194 -> 12
        195 -> 192
        196 -> 89
        197 -> 251
        198 -> 180
        199 -> 22
        200 -> 21
        201 -> 122
        202 -> 101
        203 -> 220
        204 -> 246
        205 -> 16
        206 -> 17
        207 -> 216
        208 -> 166
        209 -> 123
        210 -> 228
        211 -> 232
        212 -> 176
        213 -> 29
        214 -> 147
        215 -> 208
        216 -> 213
        217 -> 182
        218 -> 139
        219 -> 136
        220 -> 214
        221 -> 108
        222 -> 207
        223 -> 181
        224 -> 222
        225 -> 95
        226 -> 143
        227 -> 85
        228 -> 215
        229 -> 0
        230 -> 137
        231 -> 172
        232 -> 93
        233 -> 10
        234 -> 209
        235 -> 229
        236 -> 153
        237 -> 159
        238 -> 129
        239 -> 249
        240 -> 6
        241 -> 250
        242 -> 193
        243 -> 163
        244 -> 183
        245 -> 116
        246 -> 191
        247 -> 55
        248 -> 63
        249 -> 142
        250 -> 206
        251 -> 20
        252 -> 24
        253 -> 125
        254 -> 199
        else -> 154
      }
    }
  }
}
