/*
 * Builds a remote UI control model from a Swing JComboBox: a BeComboBox when the combo is not
 * editable, or a BeEditorComboBox around the converted editor component when it is. Each item is
 * drawn through the combo's own cell renderer, and the returned Swing component is converted with
 * toBeModel, so the model shows what the renderer produces. Selection changes from the model are
 * written back to the Swing selectedIndex between the beforeModelChange and afterModelChange
 * callbacks of TrackOptions. Property names and the values compared with them come from
 * decryptString, which decodes entries of a companion table on first use and caches them.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Holds no per-instance state; only the companion's two string arrays are shared, so one instance
 * can convert any number of combo boxes.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
    /**
     * Picks the model kind by editability first, so the steps after it work on either kind through
     * their common BeControlWithValidationOnProperty type.
     */
    override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        val property: BeControlWithValidationOnProperty = if (!component.isEditable) {
            getNonEditable(component, lifetime, trackOptions)
        } else {
            getEditable(component, lifetime, trackOptions)
        }
        // Sets the initial enabled state before property tracking is attached.
        property.enabled.set(component.isEnabled)
        ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, property, lifetime)
        ComponentPropertiesTrackerUtil.trackComponentNamedProperty(
            component,
            decryptString(31718940 - 21176, 31718940 - 17706, 122578334927498L.toInt()),
            trackOptions,
            lifetime
        ) {
            // The when has no else branch, so a non-null value other than the two matched strings
            // leaves validationResult as it was; only null resets it to passed.
            when (it) {
                // Each branch calls decryptString again, but after the first call it only reads
                // the cached slot.
                decryptString(2054391180 - (-23366).toChar().code, -2054391180 - -(-22726).toChar().code, 53375799198008L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationError))
                decryptString(2054391180 - (-23377).toChar().code, -2054391180 - -(-21898).toChar().code, 53375799198008L.toInt()) ->
                    property.validationResult.set(ValidationResult(ValidationStates.validationWarning))
                null -> property.validationResult.set(ValidationResult(ValidationStates.validationPassed))
            }
        }

        // The client property is read once at conversion time; a missing or non-Boolean value
        // fails the safe cast and counts as false.
        if (component.getClientProperty(decryptString(31718940 - 21177, -31718940 - -25815, 122578334927498L.toInt())) as? Boolean == true) {
            // The border wrapper is returned instead of the bare control.
            return property.withBorder(BeEmptyBorder())
        }

        return property
    }

    /**
     * Converts items and editor separately: items use a TrackOptions that keeps only the caller's
     * session and passes false, while the editor gets the caller's options unchanged.
     */
    private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
        val list = convertItems(component) { item, index ->
            val listRendererComponent = component.renderer.getListCellRendererComponent(
                javax.swing.JList(),
                item,
                index,
                false,
                false
            )
            // The double-bang throws if the renderer returns null for an item.
            listRendererComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        val editorComponent = component.editor.editorComponent
        // The editor component keeps the caller's trackOptions, so its own changes are tracked
        // like any other converted component.
        val editor = editorComponent.toBeModel(trackOptions, lifetime)
        // The values are filled once here; unlike the non-editable path, no ListDataListener
        // refreshes them later.
        val editableCombobox = BeEditorComboBox(editor).apply { values.addAll(list) }
        editableCombobox.validationStyle.set(ValidationStyle.Border)
        // The write-back here does not check modelChangeTrack or modelChangeComponentProvider; it
        // always targets this component.
        editableCombobox.selectedIndex.change.advise(lifetime) { newValue ->
            trackOptions.beforeModelChange?.invoke()
            // JComboBox.setSelectedIndex accepts -1 to clear the selection and throws
            // IllegalArgumentException for an index below -1 or at or beyond the model size.
            component.selectedIndex = newValue
            trackOptions.afterModelChange?.invoke()
        }
        return editableCombobox
    }

    /**
     * Builds a list-backed combobox model and, when componentChangeTrack is set, keeps its items
     * in sync with the Swing model.
     */
    private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
        // A local function so the data listener can rerun exactly the same conversion later.
        fun convertNonEditableItems() = convertItems(component) { item, index ->
            val listRendererComponent = component.renderer.getListCellRendererComponent(
                JList(),
                item,
                index,
                false,
                false
            )
            // Same item conversion as in the editable path; a null renderer result throws here
            // too.
            listRendererComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
        }

        // A var because the listener replaces it, and the selection callback reads it through the
        // closure, so indexOf always searches the list the model currently shows.
        var list = convertNonEditableItems()

        // selectedIndex is -1 when nothing is selected.
        val selectedIdx = component.selectedIndex
        // Fallback order: the selected item, then the first item, then a renderer output for a
        // null value. For example, three items with selectedIndex -1 give item 0; an empty model
        // gives the rendered null.
        val selectedItem = list.getOrNull(selectedIdx) ?: list.firstOrNull() ?: run {
            val listRendererComponent = component.renderer.getListCellRendererComponent(
                JList(),
                null,
                0,
                false,
                false
            )
            // Unlike the item conversions, this fallback uses the caller's trackOptions unchanged.
            listRendererComponent.toBeModel(trackOptions, lifetime)
        }
        // Passes the item list, the initial selection, an empty string, a selection callback and
        // an identity mapping from item to item.
        val beModel = lifetime.combobox(
            list,
            selectedItem,
            "",
            { index ->
                if (trackOptions.modelChangeTrack) {
                    // The callback gets an element, not a position; indexOf maps it back, and an
                    // element absent from the current list yields -1, which clears the Swing
                    // selection.
                    trackOptions.beforeModelChange?.invoke()
                    (trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>
                        ?: component).selectedIndex = list.indexOf(index)
                    // The after-callback runs only if the index assignment did not throw.
                    trackOptions.afterModelChange?.invoke()
                }
            },
            { c -> c })
        // Without componentChangeTrack, the item list stays as it was converted here.
        if (trackOptions.componentChangeTrack) {
            // Re-converts the items whenever the Swing model changes
            val dataListener = object : ListDataListener {
                // Every event kind triggers a full reconversion; the event's interval is ignored.
                override fun intervalAdded(e: ListDataEvent?) = updateItems()
                override fun intervalRemoved(e: ListDataEvent?) = updateItems()
                override fun contentsChanged(e: ListDataEvent?) = updateItems()

                // Reassigns the captured list before pushing it, so a later selection callback
                // resolves indices against the same items the model shows.
                private fun updateItems() {
                    list = convertNonEditableItems()
                    beModel.items.set(list)
                }
            }
            // Adds the listener only if the lifetime is still alive and removes it when the
            // lifetime ends, so it cannot outlive the model.
            lifetime.bracketIfAlive({ component.model.addListDataListener(dataListener) }) { component.model.removeListDataListener(dataListener) }
        }
        return beModel
    }

    /**
     * Walks model indices from 0 to size-1 in order, passing each element and its index to the
     * converter; an empty model yields an empty list.
     */
    private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
        // The size is read once, so items added during the loop are not included.
        val size = component.model.size
        val beList = mutableListOf<R>()
        for (i in 0 until size) {
            val adapted = component.model.getElementAt(i)
            val converted = itemConverter(adapted, i)
            beList.add(converted)
        }
        return beList
    }

    companion object {
        /**
         * Filled once when the companion is initialized; decryptString indexes into it by slot.
         */
        private val encryptedStrings: Array<String?> = decodeStringTable()
        /**
         * Cache of decoded strings, one per table slot; a null entry means that slot has not been
         * decoded yet.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(11)

        // Unpacks the two length-prefixed blocks of the string table
        private fun decodeStringTable(): Array<String?> {
            // Eleven slots; a twelfth part would throw ArrayIndexOutOfBoundsException at the store
            // below.
            val table = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first part's length is fixed; each later length is read from the char that
            // follows the previous part.
            var partLength = 9
            // Starts at -1 because each iteration first steps over one char, which for the first
            // part puts the start at 0.
            var offset = -1
            var key = 108
            var secondBlock = false
            while (true) {
                // Steps over the length char that ends the previous part.
                offset++
                val chars = data.substring(offset, offset + partLength).toCharArray()
                var j = 0
                do {
                    // The mask cycles over seven values by char position, so position 7 reuses the
                    // mask of position 0.
                    val mask = when (j % 7) {
                        0 -> 56
                        1 -> 18
                        2 -> 16
                        3 -> 117
                        4 -> 92
                        5 -> 115
                        else -> 27
                    }
                    // Each char is XORed with the block key combined with the position mask; the
                    // same XOR applied again restores the input.
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // Stored in order of appearance, so slot numbers follow the order of parts across
                // both blocks.
                table[count++] = String(chars).intern()
                offset += partLength
                // A char left after the part holds the next part's length.
                if (offset < dataLength) {
                    partLength = data[offset].code
                    continue
                }
                // The second block is the last; its end ends decoding.
                if (secondBlock) {
                    break
                }
                // Resets the cursor state for the second block, which has its own first-part
                // length and key.
                data = ""
                dataLength = data.length
                partLength = 2
                offset = -1
                key = 2
                secondBlock = true
            }
            return table
        }

        /**
         * Returns the string for a slot derived from index and key, decoding it on the first call
         * and serving the cache afterwards; seed only affects decoding.
         */
        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // Keeps the low 16 bits; the result must fall in 0..10, or the array access throws.
            val slot = (index xor key xor 0xffffe1ed.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                // The table entry must exist; a null slot throws here.
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The low byte of the first stored char picks a shift from a 256-entry table, so
                // every byte value maps to some shift.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 19
                    1 -> 33
                    2 -> 23
                    3 -> 99
                    4 -> 24
                    5 -> 78
                    6 -> 79
                    7 -> 3
                    8 -> 202
                    9 -> 40
                    10 -> 196
                    11 -> 223
                    12 -> 16
                    13 -> 203
                    14 -> 13
                    15 -> 235
                    16 -> 66
                    17 -> 176
                    18 -> 129
                    19 -> 109
                    20 -> 43
                    21 -> 228
                    22 -> 49
                    23 -> 5
                    24 -> 149
                    25 -> 6
                    26 -> 20
                    27 -> 165
                    28 -> 195
                    29 -> 147
                    30 -> 27
                    31 -> 172
                    32 -> 213
                    33 -> 161
                    34 -> 71
                    35 -> 242
                    36 -> 128
                    37 -> 61
                    38 -> 250
                    39 -> 132
                    40 -> 73
                    41 -> 10
                    42 -> 35
                    43 -> 124
                    44 -> 123
                    45 -> 215
                    46 -> 239
                    47 -> 18
                    48 -> 88
                    49 -> 140
                    50 -> 153
                    51 -> 48
                    52 -> 56
                    53 -> 187
                    54 -> 11
                    55 -> 15
                    56 -> 171
                    57 -> 14
                    58 -> 64
                    59 -> 114
                    60 -> 58
                    61 -> 54
                    62 -> 45
                    63 -> 51
                    64 -> 204
                    65 -> 76
                    66 -> 97
                    67 -> 21
                    68 -> 125
                    69 -> 30
                    70 -> 210
                    71 -> 107
                    72 -> 105
                    73 -> 163
                    74 -> 2
                    75 -> 117
                    76 -> 234
                    77 -> 68
                    78 -> 70
                    79 -> 152
                    80 -> 212
                    81 -> 25
                    82 -> 177
                    83 -> 155
                    84 -> 219
                    85 -> 131
                    86 -> 82
                    87 -> 160
                    88 -> 227
                    89 -> 252
                    90 -> 208
                    91 -> 133
                    92 -> 85
                    93 -> 168
                    94 -> 92
                    95 -> 178
                    96 -> 57
                    97 -> 102
                    98 -> 158
                    99 -> 77
                    100 -> 50
                    101 -> 29
                    102 -> 229
                    103 -> 69
                    104 -> 218
                    105 -> 91
                    106 -> 255
                    107 -> 193
                    108 -> 243
                    109 -> 122
                    110 -> 253
                    111 -> 237
                    112 -> 52
                    113 -> 220
                    114 -> 55
                    115 -> 63
                    116 -> 67
                    117 -> 100
                    118 -> 90
                    119 -> 7
                    120 -> 75
                    121 -> 106
                    122 -> 111
                    123 -> 119
                    124 -> 225
                    125 -> 12
                    126 -> 108
                    127 -> 72
                    128 -> 183
                    129 -> 205
                    130 -> 201
                    131 -> 226
                    132 -> 144
                    133 -> 130
                    134 -> 170
                    135 -> 31
                    136 -> 159
                    137 -> 150
                    138 -> 145
                    139 -> 167
                    140 -> 84
                    141 -> 197
                    142 -> 188
                    143 -> 154
                    144 -> 156
                    145 -> 142
                    146 -> 192
                    147 -> 139
                    148 -> 190
                    149 -> 248
                    150 -> 254
                    151 -> 209
                    152 -> 86
                    153 -> 34
                    154 -> 4
                    155 -> 216
                    156 -> 198
                    157 -> 207
                    158 -> 112
                    159 -> 164
                    160 -> 41
                    161 -> 138
                    162 -> 180
                    163 -> 93
                    164 -> 62
                    165 -> 244
                    166 -> 221
                    167 -> 143
                    168 -> 249
                    169 -> 214
                    170 -> 104
                    171 -> 211
                    172 -> 148
                    173 -> 245
                    174 -> 206
                    175 -> 120
                    176 -> 53
                    177 -> 199
                    178 -> 135
                    179 -> 36
                    180 -> 134
                    181 -> 0
                    182 -> 46
                    183 -> 22
                    184 -> 232
                    185 -> 182
                    186 -> 80
                    187 -> 233
                    188 -> 110
                    189 -> 81
                    190 -> 185
                    191 -> 179
                    192 -> 87
                    193 -> 28
                    194 -> 136
                    195 -> 231
                    196 -> 60
                    197 -> 189
                    198 -> 74
                    199 -> 222
                    200 -> 26
                    201 -> 137
                    202 -> 238
                    203 -> 39
                    204 -> 98
                    205 -> 230
                    206 -> 126
                    207 -> 246
                    208 -> 116
                    209 -> 191
                    210 -> 247
                    211 -> 181
                    212 -> 47
                    213 -> 173
                    214 -> 174
                    215 -> 175
                    216 -> 166
                    217 -> 241
                    218 -> 59
                    219 -> 118
                    220 -> 113
                    221 -> 115
                    222 -> 184
                    223 -> 200
                    224 -> 217
                    225 -> 127
                    226 -> 186
                    227 -> 17
                    228 -> 32
                    229 -> 37
                    230 -> 157
                    231 -> 96
                    232 -> 101
                    233 -> 240
                    234 -> 65
                    235 -> 42
                    236 -> 1
                    237 -> 151
                    238 -> 146
                    239 -> 224
                    240 -> 95
                    241 -> 169
                    242 -> 121
                    243 -> 162
                    244 -> 38
                    245 -> 103
                    246 -> 94
                    247 -> 83
                    248 -> 9
                    249 -> 141
                    250 -> 8
                    251 -> 89
                    252 -> 236
                    253 -> 194
                    254 -> 251
                    else -> 44
                }
                // The low byte of seed XOR key seeds the even-position key, and the next byte
                // seeds the odd one.
                val mixed = seed xor key
                // Subtracting the shift can go below zero; adding 256 wraps it back into 0..255.
                // For example, a low byte of 10 with shift 19 gives -9, then 247.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys, each updated from the chars it
                // has just decoded, so chars must be processed in order.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by 3 and XORs in the decoded char; for
                        // example, key 1 rotates to 32.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot skip decoding and return
                // the same instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            // Non-null here, because the branch above fills any empty slot.
            return decryptedStrings[slot]!!
        }
    }
}
