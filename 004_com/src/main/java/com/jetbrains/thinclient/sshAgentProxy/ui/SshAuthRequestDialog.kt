/*
 * Builds a dialog that asks how to answer an SSH authentication request from a given requester
 * process: forward through the local agent or a chosen key file, and which access type to grant.
 * The UI DSL panel is bound to fields of AuthDialogState, and edits stay in the components until
 * applyChangesToState copies them back. A coroutine keeps the key text field in step with the
 * state's keyPath flow. A shared boolean property drives both the link text and a collapsible
 * command-line view, which resizes the window. Every user-visible string, and each BorderLayout
 * constraint, comes from a key returned by the companion's decryptString, which decodes a table
 * once and caches each result.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities
import kotlin.io.path.exists

/**
 * The key-path collector is launched in the caller-supplied coroutineScope, so cancelling that
 * scope is what stops it.
 */
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Shared by the link's label and the command-line pane's visibility; it starts false, so the
   * command line is hidden when the dialog opens.
   */
  private val commandLineVisible = AtomicProperty(false)
  /**
   * The bound DSL panel, kept so applyChangesToState can reach it; the wrapper panel shown in the
   * dialog holds no bindings.
   */
  private val dialogPanel: DialogPanel

  init {
    // Pair.first is the wrapper (header plus command-line pane) used as the center panel;
    // Pair.second is the header DSL panel that carries the bindings.
    val dialogPanel = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel.second

    setCenterPanel(dialogPanel.first)

    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(1090335184, 1090338781, 42055229431182L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(1090335191, 1090342236, 42055229431182L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(1090335190, -1090348293, 42055229431182L.toInt())))
  }

  /**
   * Writes each bound component back into its property: forwardingType from the radio group,
   * connectionParams.keyPath from the text field and provideAccessType from the combo box. Until
   * this runs, the dialog leaves AuthDialogState unchanged.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  /**
   * Builds the bound header with the DSL, then wraps it in a BorderLayout panel together with a
   * read-only command-line area that the header's link shows or hides.
   */
  private fun createAuthRequestPanel(authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo): Pair<JPanel, DialogPanel> {
    val headerPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(-461854105, -461839321, 80891875903029L.toInt())))
      }


      panel {
        // Compact spacing for the requester details rows
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          // Zero vertical gap keeps the PID and executable rows tight under the heading.
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            // Each details row pairs a small caption with the requester's value, here the process
            // id.
            comment(PlatformFrontendSplitBundle.message(decryptString(-585286658, 585295052, 88043119892400L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.pid.toString())
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(-1186820542, 1186806872, 119598846140939L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // The group's selection is bound to connectionParams.forwardingType by the bind call at its
      // end, and each radio button carries the ForwardingType value it stands for.
      buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(-415835949, 415849467, 75304077440152L.toInt())), ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decryptString(-898863543, 898882826, 26054170477069L.toInt()))
          }
        }

        row {
          val keyPathRadioButton = radioButton(PlatformFrontendSplitBundle.message(decryptString(-1846189421, -1846195335, 127858727620308L.toInt())),
                                               ForwardingType.SpecifiedKey).gap(RightGap.SMALL)

          // Typing in the field selects the key-path radio button, so entering a path also
          // switches the choice to SpecifiedKey.
          val keyTextField = textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(-1846189422, -1846202076, 127858727620308L.toInt())))
            .align(AlignX.FILL)
            .onChanged { keyPathRadioButton.selected(true) }
            .validationOnApply {
              // The path is checked only for SpecifiedKey; returning null for every other type
              // counts as valid.
              if (authDialogState.connectionParams.forwardingType == ForwardingType.SpecifiedKey)
                validateKeyPathInput(it.text, authDialogState.connectionParams.autodetectedKeyPath)
              else null
            }
            .bindText(authDialogState.connectionParams::keyPath)
          // The flow is collected off the UI thread, and each emitted path is written to the field
          // on the EDT, because Swing components must be updated there.
          coroutineScope.launch(Dispatchers.IO) {
            authDialogState.keyPath.collect { keyPath ->
              withContext(Dispatchers.EDT) {
                keyTextField.component.text = keyPath.toString()
              }
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(),
             ForwardingType::class.java)

      // Offers every ProvideAccessType entry; the nullable binding lets the combo box read and
      // write authDialogState.provideAccessType.
      row(PlatformFrontendSplitBundle.message(decryptString(1799337495, 1799345234, 85588308941383L.toInt()))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      // A local function, so that both the link's first label and its afterChange refresh pick the
      // text for the current visibility.
      fun getLinkText(): String {
        return when (commandLineVisible.get()) {
          true -> PlatformFrontendSplitBundle.message(decryptString(-1750991303, 1750995956, 140528785953348L.toInt()))
          false -> PlatformFrontendSplitBundle.message(decryptString(-1750991304, 1751022345, 140528785953348L.toInt()))
        }
      }

      row {
        link(getLinkText()) {
          // Flipping the property runs every afterChange listener: the one below relabels this
          // link, and the one on the wrapper shows or hides the command-line pane.
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange {
            text = getLinkText()
          }
        }
      }
    }

    // The header and the command-line pane are placed under two different BorderLayout
    // constraints, both taken from decryptString.
    val commandLinePanel = JPanel(BorderLayout()).apply {
      add(headerPanel, decryptString(-1318155221, 1318142355, 31075406536816L.toInt()))

      // With a process tree, the tree text is shown unwrapped with a horizontal scroll bar,
      // keeping its line layout. Without one, the full command line is shown word-wrapped with no
      // horizontal bar.
      val processTreeMissing = requesterProcess.processTree == null
      val commandLine = requesterProcess.processTree ?: requesterProcess.fullCommandLine
      val commandLineArea = JTextArea(commandLine).apply {
        lineWrap = processTreeMissing
        wrapStyleWord = processTreeMissing
        // Five rows fix the area's preferred height, and that height drives the window's new size
        // when the pane is shown.
        rows = 5
        isEditable = false
      }

      val commandLinePane = ScrollPaneFactory.createScrollPane(commandLineArea, true)
      commandLinePane.isVisible = commandLineVisible.get()

      commandLineVisible.afterChange {
        // The pane's visibility changes only when the pane is inside a window that is showing.
        // Before that the toggle is ignored here, though the property itself still changes.
        val window = SwingUtilities.windowForComponent(commandLinePane)

        if (window != null) {
          if (window.isShowing) {
            commandLinePane.isVisible = it
            commandLinePane.revalidate()

            window.revalidate()

            // The height is reset to the window's preferred height while the width is kept. The
            // window grows by the pane's height when it is shown and shrinks back when it is
            // hidden.
            val preferredHeight = window.preferredSize.height
            window.setSize(window.width, preferredHeight)
          }
        }
      }

      commandLinePane.horizontalScrollBarPolicy = if (processTreeMissing) {
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER

      } else {
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
      }
      commandLinePane.verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      add(commandLinePane, decryptString(-1318155227, -1318147549, 31075406536816L.toInt()))

      // A width of 450 sets the minimum width; the height of -1 sets no real minimum height.
      minimumSize = Dimension(450, -1)
    }

    // The wrapper goes first for display and the header second for apply.
    return commandLinePanel to headerPanel
  }

  /**
   * Returns null when the input is acceptable, otherwise a ValidationInfo with a bundle message
   * for the field.
   */
  private fun validateKeyPathInput(
    text: String,
    autoDetectedKeyPath: String?
  ): ValidationInfo? {
    // An empty field is accepted when the auto-detected key is present
    if (text.isEmpty() && autoDetectedKeyPath != null && Path.of(autoDetectedKeyPath).exists()) {
      return null
    }
    // If the auto-detected key is missing or absent, even empty text must name an existing path.
    val keyExists = Path.of(text).exists()
    if (keyExists) {
      return null
    } else {
      return ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(-306668329, 306659693, 67448473088129L.toInt())))
    }
  }

  /**
   * Holds the decoded string table, filled once in init, and a per-slot cache filled lazily by
   * decryptString.
   */
  companion object {
    // Encrypted string table, filled once when the class is loaded
    private val encryptedStrings: Array<String?>
    // Cache of already decrypted strings
    private val decryptedStrings: Array<String?>

    /**
     * Walks the data in chunks. Each chunk is XOR-ed char by char with chunkKey XOR a mask that
     * cycles over seven values by position, then interned into the next slot. The char that
     * follows a chunk gives the next chunk's length. A second pass repeats this with its own data,
     * first length and key.
     */
    init {
      // 35 slots, so both passes together must produce at most 35 chunks, or count runs past the
      // array.
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      // The offset starts at -1 because each round increments it first. After a chunk it points at
      // the next length char, which the increment then skips.
      var offset = -1
      var chunkKey = 111
      var lastPass = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          val mask = when (position % 7) {
            0 -> 124
            1 -> 23
            2 -> 36
            3 -> 78
            4 -> 121
            5 -> 90
            else -> 38
          }
          chars[position] = (chars[position].code xor (chunkKey xor mask)).toChar()
          position++
        } while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // More data remains, so the char at offset becomes the next chunk length.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPass) {
          break
        }
        // The first data is used up, so the loop switches to the second pass. The lastPass flag
        // makes the end of that pass break out.
        data = ""
        dataLength = data.length
        chunkLength = 57
        offset = -1
        chunkKey = 3
        lastPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    /**
     * Maps id and key to a table slot, decodes that slot at most once and returns the cached
     * interned result afterwards. The decoding uses two running byte keys, one for even positions
     * and one for odd positions, both derived from seed XOR key and a shift looked up from the
     * slot's first char.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 35 filled slots.
      val slot = (id xor key xor 0xffffec5d.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 124
          1 -> 160
          2 -> 178
          3 -> 71
          4 -> 75
          5 -> 55
          6 -> 184
          7 -> 129
          8 -> 226
          9 -> 43
          10 -> 172
          11 -> 139
          12 -> 23
          13 -> 156
          14 -> 96
          15 -> 74
          16 -> 134
          17 -> 78
          18 -> 47
          19 -> 73
          20 -> 255
          21 -> 102
          22 -> 28
          23 -> 157
          24 -> 35
          25 -> 81
          26 -> 120
          27 -> 131
          28 -> 251
          29 -> 56
          30 -> 82
          31 -> 114
          32 -> 144
          33 -> 90
          34 -> 233
          35 -> 143
          36 -> 250
          37 -> 220
          38 -> 91
          39 -> 127
          40 -> 142
          41 -> 25
          42 -> 152
          43 -> 165
          44 -> 80
          45 -> 79
          46 -> 2
          47 -> 249
          48 -> 171
          49 -> 11
          50 -> 1
          51 -> 192
          52 -> 193
          53 -> 68
          54 -> 214
          55 -> 154
          56 -> 247
          57 -> 118
          58 -> 9
          59 -> 145
          60 -> 215
          61 -> 217
          62 -> 164
          63 -> 100
          64 -> 211
          65 -> 50
          66 -> 117
          67 -> 229
          68 -> 195
          69 -> 196
          70 -> 182
          71 -> 99
          72 -> 173
          73 -> 167
          74 -> 8
          75 -> 159
          76 -> 54
          77 -> 48
          78 -> 64
          79 -> 0
          80 -> 185
          81 -> 34
          82 -> 113
          83 -> 241
          84 -> 200
          85 -> 225
          86 -> 170
          87 -> 42
          88 -> 177
          89 -> 41
          90 -> 32
          91 -> 76
          92 -> 123
          93 -> 194
          94 -> 189
          95 -> 245
          96 -> 181
          97 -> 97
          98 -> 199
          99 -> 36
          100 -> 92
          101 -> 69
          102 -> 18
          103 -> 126
          104 -> 176
          105 -> 4
          106 -> 231
          107 -> 228
          108 -> 62
          109 -> 85
          110 -> 44
          111 -> 209
          112 -> 190
          113 -> 63
          114 -> 191
          115 -> 5
          116 -> 61
          117 -> 135
          118 -> 59
          119 -> 40
          120 -> 252
          121 -> 26
          122 -> 150
          123 -> 203
          124 -> 133
          125 -> 108
          126 -> 223
          127 -> 166
          128 -> 183
          129 -> 93
          130 -> 86
          131 -> 187
          132 -> 202
          133 -> 216
          134 -> 53
          135 -> 240
          136 -> 163
          137 -> 158
          138 -> 213
          139 -> 57
          140 -> 84
          141 -> 107
          142 -> 112
          143 -> 128
          144 -> 174
          145 -> 219
          146 -> 130
          147 -> 162
          148 -> 46
          149 -> 197
          150 -> 24
          151 -> 238
          152 -> 138
          153 -> 121
          154 -> 17
          155 -> 141
          156 -> 105
          157 -> 103
          158 -> 205
          159 -> 39
          160 -> 146
          161 -> 12
          162 -> 20
          163 -> 65
          164 -> 230
          165 -> 119
          166 -> 212
          167 -> 132
          168 -> 168
          169 -> 254
          170 -> 234
          171 -> 253
          172 -> 149
          173 -> 239
          174 -> 83
          175 -> 204
          176 -> 111
          177 -> 98
          178 -> 45
          179 -> 27
          180 -> 161
          181 -> 210
          182 -> 88
          183 -> 201
          184 -> 60
          185 -> 242
          186 -> 21
          187 -> 148
          188 -> 243
          189 -> 122
          190 -> 106
          191 -> 6
          192 -> 153
          193 -> 33
          194 -> 232
          195 -> 95
          196 -> 125
          197 -> 137
          198 -> 136
          199 -> 104
          200 -> 19
          201 -> 29
          202 -> 31
          203 -> 198
          204 -> 236
          205 -> 13
          206 -> 246
          207 -> 169
          208 -> 147
          209 -> 37
          210 -> 179
          211 -> 3
          212 -> 175
          213 -> 22
          214 -> 110
          215 -> 155
          216 -> 101
          217 -> 49
          218 -> 140
          219 -> 235
          220 -> 52
          221 -> 70
          222 -> 58
          223 -> 237
          224 -> 109
          225 -> 186
          226 -> 222
          227 -> 115
          228 -> 244
          229 -> 94
          230 -> 151
          231 -> 67
          232 -> 180
          233 -> 77
          234 -> 14
          235 -> 206
          236 -> 224
          237 -> 10
          238 -> 16
          239 -> 207
          240 -> 248
          241 -> 89
          242 -> 208
          243 -> 66
          244 -> 218
          245 -> 221
          246 -> 188
          247 -> 15
          248 -> 227
          249 -> 38
          250 -> 72
          251 -> 87
          252 -> 51
          253 -> 7
          254 -> 116
          else -> 30
        }
        val mixedSeed = seed xor key
        // The low byte minus the shift is wrapped back into 0..255, for example 10 - 30 = -20,
        // then -20 + 256 = 236.
        var evenKey = (mixedSeed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from bits 8 to 15 of mixedSeed, with the same shift and wrap.
        var oddKey = ((mixedSeed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          val c = chars[position]
          if (position % 2 == 0) {
            chars[position] = (c.code xor evenKey).toChar()
            // Each key is rotated right by 3 within a byte and then mixed with the char just
            // decoded, so every output char depends on the one before it at the same parity. For
            // example, 0x01 rotates to 0x20.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (c.code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // The result is cached so later calls with the same slot skip decoding; interning makes
        // equal results share one String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
