// Stand-in for rd's behaviour wrappers: a control that runs an action when the client reports a shortcut or a double click.
@file:JvmName("BeBehaviorKt")
package com.jetbrains.rd.ui.bedsl

import com.intellij.openapi.actionSystem.ShortcutSet
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime

fun BeControl.withCustomShortcut(lifetime: Lifetime, shortcut: ShortcutSet, consumeEvent: Boolean = false, action: () -> Unit): BeControl {
    val wrapper = BeBehaviorControl(this)
    shortcut.shortcuts.forEach { wrapper.shortcuts[it] = consumeEvent }
    wrapper.shortcutPressed.advise(lifetime) { if (it in shortcut.shortcuts) action() }
    return wrapper
}

fun BeControl.withDoubleClick(lifetime: Lifetime, action: () -> Unit): BeControl {
    val wrapper = BeBehaviorControl(this)
    wrapper.doubleClick.advise(lifetime) { action() }
    return wrapper
}
