// Stand-in for the IDE toolkit's keyboard focus peer: keeps the focused remote window and moves focus between components
// by dispatching focus events.
package com.intellij.platform.impl.toolkit

import com.intellij.ide.IdeEventQueue
import java.awt.Component
import java.awt.Window
import java.awt.event.FocusEvent

class IdeKeyboardFocusManagerPeer {
    @Volatile
    var currentFocusedWindow: Window? = null
        private set

    fun setCurrentFocusedWindow(window: Window?) {
        currentFocusedWindow = window
    }

    companion object {
        /** Moves focus from [currentOwner] to [lightweightChild] of [window]; false when the child can't take it. */
        @JvmStatic
        fun deliverFocus(currentOwner: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                         focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
            if (!lightweightChild.isFocusable || !lightweightChild.isShowing) return false
            val peer = IdeToolkit.getInstance().keyboardFocusManagerPeer
            if (peer.currentFocusedWindow != window) {
                if (!focusedWindowChangeAllowed) return false
                peer.setCurrentFocusedWindow(window)
            }
            val queue = IdeEventQueue.getInstance()
            if (currentOwner != null && currentOwner != lightweightChild) {
                queue.dispatchEvent(FocusEvent(currentOwner, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
            }
            queue.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, currentOwner, cause))
            return true
        }
    }
}
