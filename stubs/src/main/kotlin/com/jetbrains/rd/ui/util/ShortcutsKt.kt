// Stand-in for rd's shortcut presentation: each key stroke of a set as text (e.g. "ctrl ENTER").
@file:JvmName("ShortcutsKt")
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet
import java.awt.event.InputEvent
import java.awt.event.KeyEvent

val ShortcutSet.stringPresentation: List<String>
    get() = shortcuts.map { ks ->
        val mods = InputEvent.getModifiersExText(ks.modifiers)
        val key = KeyEvent.getKeyText(ks.keyCode)
        if (mods.isEmpty()) key else "$mods+$key"
    }
