// Stand-in for rd's button builder: a button that runs an action when the client presses it.
@file:JvmName("BeButtonsKt")
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeButton
import com.jetbrains.rd.util.lifetime.Lifetime

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeButton = BeButton(text).apply {
    pressed.advise(lifetime) { action() }
}
