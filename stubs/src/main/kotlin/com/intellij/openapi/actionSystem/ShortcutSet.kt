// Stand-in for the IDE's ShortcutSet: the key strokes that start an action.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

interface ShortcutSet {
    val shortcuts: Array<KeyStroke>
}
