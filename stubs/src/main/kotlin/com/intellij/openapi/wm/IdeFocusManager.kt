// Stand-in for the IDE's IdeFocusManager: the focus owner and the last focused IDE window, read from the toolkit.
package com.intellij.openapi.wm

import com.intellij.platform.impl.toolkit.IdeToolkit
import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

class IdeFocusManager private constructor() {
    val focusOwner: Component?
        get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

    val lastFocusedIdeWindow: Window?
        get() = IdeToolkit.getInstance().keyboardFocusManagerPeer.currentFocusedWindow
            ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow

    /** Moves focus to the default component of the last focused window. */
    fun requestDefaultFocus(forced: Boolean) {
        val window = lastFocusedIdeWindow ?: return
        val target = window.focusTraversalPolicy?.getDefaultComponent(window) ?: return
        if (forced) target.requestFocus() else target.requestFocusInWindow()
    }

    companion object {
        private val instance = IdeFocusManager()

        @JvmStatic
        fun getGlobalInstance(): IdeFocusManager = instance
    }
}
