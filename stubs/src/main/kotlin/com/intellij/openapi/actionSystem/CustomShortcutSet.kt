// Stand-in for the IDE's CustomShortcutSet: a fixed list of key strokes.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

class CustomShortcutSet(vararg keyStrokes: KeyStroke) : ShortcutSet {
    override val shortcuts: Array<KeyStroke> = arrayOf(*keyStrokes)
}
