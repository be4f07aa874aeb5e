/*
 * Converts a new-item popup panel into a backend UI model by converting every Swing descendant and
 * picking out the first text box and the first tree-grid among the resulting models. Enter in the
 * text box and a double-click on the tree both call the panel's applyAction with null. When the
 * tree has more than one top-level child, Up and Down shortcuts on the text box move the selection
 * through the tree's lines, wrapping at the ends. The text box and the tree are then stacked in a
 * vertical grid. The companion object holds a string table, filled once and decoded lazily, from
 * which the fallback label's bundle key is taken.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Walks all JComponent descendants of the panel depth-first, converts each one to its model
    // and expands it with that model's own descendants, so text boxes and grids nested inside
    // other controls are found too.
    val directModels = TreeTraverse.descendantsDfs(component) { it.components.filterIsInstance<JComponent>().asSequence() }
      .map { it.toBeModel(trackOptions, lifetime).descendants() }
      .flatten()
    val textBox = directModels.filterIsInstance<BeTextBox>().firstOrNull()
    // Only the first text box gets the inner-border validation style; any others are left as they
    // are.
    textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

    val tree = directModels.filterIsInstance<BeTreeGrid>().firstOrNull()
    // Enter is consumed so the text box does not handle it as well; the wrapper is null when no
    // text box was found.
    val textBoxBehaviorWrapper = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, consumeEvent = true) {
      component.applyAction.consume(null)
    }
    // A tree with zero or one top-level child is treated as having nothing to navigate.
    if (tree == null || tree.fakeRoot.children.isEmpty() || tree.fakeRoot.children.size == 1) {
      // without a tree-grid worth navigating, present the text box alone, or a label if there is none
      return textBoxBehaviorWrapper
             ?: label(SplitBackendBundle.message(decryptString(-22675110 + 26149, -22675110 + 16601, 17368870412355L.toInt())))
    }

    // without a text box there is nothing to attach the navigation shortcuts to, so the tree is returned as is
    if (textBoxBehaviorWrapper == null) {
      return tree
    }
    // Keeps a line that was selected with the keyboard scrolled into view.
    tree.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    // The lines are captured once with toList, so lines added to the tree after conversion are not
    // reached by Up or Down.
    val myLines = tree.descendantsOfType<BeTreeGridLine>().toList()
    // Up does nothing when no line is selected; otherwise it moves from the first selected line to
    // the one above it.
    val keyUpWrapper = textBoxBehaviorWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), consumeEvent = true) {
      val selectedLineIndex = myLines
        .indexOfFirst {
          it.isSelected.value
        }
        .takeIf { it >= 0 } ?: return@withCustomShortcut
      // The current line is cleared before its neighbour is selected, so moving does not add a
      // second selected line.
      myLines[selectedLineIndex].isSelected.value = false
      // Wraps to the end: with 4 lines, index 0 moves to index 3.
      val previousIndex = if (selectedLineIndex != 0) {
        selectedLineIndex - 1
      } else {
        myLines.size - 1
      }
      val res = myLines[previousIndex]
      res.isSelected.value = true
    }

    // Wraps the Up wrapper, so both shortcuts act on the same text-box control.
    val keyDownWrapper = keyUpWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), consumeEvent = true) {
      val selectedLineIndex = myLines
        .indexOfFirst {
          it.isSelected.value
        }
        .takeIf { it >= 0 } ?: return@withCustomShortcut
      myLines[selectedLineIndex].isSelected.value = false
      // Wraps to the start: with 4 lines, index 3 moves to index 0.
      val nextIndex = if (selectedLineIndex != myLines.size - 1) {
        selectedLineIndex + 1
      } else 0
      val res = myLines[nextIndex]
      res.isSelected.value = true
    }

    // Double-clicking the tree applies the choice in the same way as Enter in the text box.
    val listBehaviorWrapper = tree.withDoubleClick(lifetime) {
      component.applyAction.consume(null)
    }

    // The text box, with all three shortcuts, is in the top row and the tree is in the row below
    // it.
    return verticalGrid {
      row {
        keyDownWrapper
      }
      row {
        listBehaviorWrapper
      }
    }
  }

  companion object {
    // bundle keys are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded results that uses the same slot indexes as encodedStrings; a slot stays
     * null until decryptString first asks for it.
     */
    private val decodedStrings: Array<String?>

    /**
     * Reads the table in chunks: each chunk is decoded with the current key, and the character
     * right after it gives the length of the next chunk. When the data runs out, a second pass
     * starts with a new key and a new first length, and the loop stops when that pass runs out
     * too.
     */
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 9
      var index = -1
      var key = 97
      var secondPart = false
      while (true) {
        index++
        val chunk = data.substring(index, index + chunkLength)
        strings[count++] = decodeChunk(chunk, key).intern()
        index += chunkLength
        if (index < dataLength) {
          chunkLength = data[index].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 2
        index = -1
        key = 62
        secondPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    /**
     * XORs each character with the key combined with a position mask that repeats every 7
     * characters.
     */
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      for (position in chars.indices) {
        chars[position] = (chars[position].code xor (key xor chunkMask(position))).toChar()
      }
      return String(chars)
    }

    private fun chunkMask(position: Int): Int = when (position % 7) {
      0 -> 9; 1 -> 57; 2 -> 26; 3 -> 74; 4 -> 50; 5 -> 36
      else -> 107
    }

    /**
     * Picks a slot from the low 16 bits of id, salt and a constant XORed together, decodes that
     * entry on first use, then returns the cached interned string.
     */
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      val slot = (id xor salt xor 0xffff8738.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The starting shift comes from the low byte of the entry's first character.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = seed xor salt
        // Even and odd positions get separate keys, taken from the low and high bytes of seed XOR
        // salt minus the shift.
        var evenKey = (mixed and 0xff) - shift
        // Brings the key back into 0..255: a low byte of 10 with a shift of 30 gives -20, which
        // becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // After each character the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character, so each output depends on the characters decoded before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          } else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Only called with values masked to 0..255; 0 to 254 are listed here and every other value
     * falls to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 180; 1 -> 205; 2 -> 48; 3 -> 115; 4 -> 148; 5 -> 30; 6 -> 240; 7 -> 132
      8 -> 232; 9 -> 59; 10 -> 163; 11 -> 142; 12 -> 99; 13 -> 226; 14 -> 224; 15 -> 106
      16 -> 22; 17 -> 27; 18 -> 41; 19 -> 4; 20 -> 124; 21 -> 228; 22 -> 79; 23 -> 159
      24 -> 206; 25 -> 102; 26 -> 75; 27 -> 77; 28 -> 168; 29 -> 127; 30 -> 54; 31 -> 12
      32 -> 44; 33 -> 160; 34 -> 89; 35 -> 92; 36 -> 218; 37 -> 247; 38 -> 36; 39 -> 33
      40 -> 198; 41 -> 123; 42 -> 15; 43 -> 225; 44 -> 184; 45 -> 43; 46 -> 1; 47 -> 93
      48 -> 61; 49 -> 128; 50 -> 250; 51 -> 202; 52 -> 29; 53 -> 207; 54 -> 64; 55 -> 152
      56 -> 167; 57 -> 135; 58 -> 45; 59 -> 235; 60 -> 150; 61 -> 10; 62 -> 70; 63 -> 87
      64 -> 118; 65 -> 18; 66 -> 186; 67 -> 13; 68 -> 190; 69 -> 173; 70 -> 166; 71 -> 220
      72 -> 117; 73 -> 241; 74 -> 119; 75 -> 6; 76 -> 76; 77 -> 51; 78 -> 189; 79 -> 94
      80 -> 3; 81 -> 96; 82 -> 217; 83 -> 21; 84 -> 34; 85 -> 2; 86 -> 194; 87 -> 116
      88 -> 130; 89 -> 82; 90 -> 201; 91 -> 103; 92 -> 65; 93 -> 134; 94 -> 74; 95 -> 86
      96 -> 68; 97 -> 53; 98 -> 62; 99 -> 138; 100 -> 137; 101 -> 125; 102 -> 50; 103 -> 237
      104 -> 49; 105 -> 39; 106 -> 52; 107 -> 141; 108 -> 35; 109 -> 209; 110 -> 230; 111 -> 243
      112 -> 176; 113 -> 214; 114 -> 60; 115 -> 11; 116 -> 69; 117 -> 23; 118 -> 57; 119 -> 131
      120 -> 67; 121 -> 174; 122 -> 146; 123 -> 91; 124 -> 255; 125 -> 143; 126 -> 104; 127 -> 219
      128 -> 178; 129 -> 164; 130 -> 229; 131 -> 28; 132 -> 203; 133 -> 112; 134 -> 171; 135 -> 95
      136 -> 31; 137 -> 40; 138 -> 145; 139 -> 210; 140 -> 227; 141 -> 193; 142 -> 183; 143 -> 231
      144 -> 172; 145 -> 157; 146 -> 144; 147 -> 191; 148 -> 16; 149 -> 161; 150 -> 213; 151 -> 254
      152 -> 90; 153 -> 165; 154 -> 153; 155 -> 101; 156 -> 9; 157 -> 98; 158 -> 63; 159 -> 140
      160 -> 185; 161 -> 81; 162 -> 253; 163 -> 236; 164 -> 239; 165 -> 121; 166 -> 105; 167 -> 114
      168 -> 5; 169 -> 37; 170 -> 169; 171 -> 47; 172 -> 19; 173 -> 221; 174 -> 252; 175 -> 204
      176 -> 155; 177 -> 71; 178 -> 233; 179 -> 222; 180 -> 73; 181 -> 24; 182 -> 88; 183 -> 83
      184 -> 199; 185 -> 195; 186 -> 108; 187 -> 133; 188 -> 122; 189 -> 181; 190 -> 66; 191 -> 80
      192 -> 100; 193 -> 20; 194 -> 182; 195 -> 245; 196 -> 251; 197 -> 156; 198 -> 208; 199 -> 175
      200 -> 249; 201 -> 26; 202 -> 46; 203 -> 111; 204 -> 187; 205 -> 234; 206 -> 129; 207 -> 72
      208 -> 84; 209 -> 55; 210 -> 139; 211 -> 126; 212 -> 154; 213 -> 58; 214 -> 211; 215 -> 179
      216 -> 113; 217 -> 223; 218 -> 242; 219 -> 216; 220 -> 85; 221 -> 147; 222 -> 177; 223 -> 170
      224 -> 215; 225 -> 78; 226 -> 244; 227 -> 120; 228 -> 110; 229 -> 212; 230 -> 196; 231 -> 25
      232 -> 246; 233 -> 0; 234 -> 109; 235 -> 7; 236 -> 136; 237 -> 8; 238 -> 107; 239 -> 248
      240 -> 17; 241 -> 238; 242 -> 151; 243 -> 42; 244 -> 200; 245 -> 149; 246 -> 197; 247 -> 38
      248 -> 32; 249 -> 162; 250 -> 14; 251 -> 97; 252 -> 56; 253 -> 158; 254 -> 188
      else -> 192
    }
  }
}
