// Stand-in for the IDE's IntentionActionWithTextCaching: an intention of the Alt+Enter list, its text taken once, with its sub-options.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet

class IntentionActionWithTextCaching(
    val action: IntentionAction,
    val optionActions: List<IntentionAction> = emptyList(),
    val fixOffset: Int = -1,
) {
    val text: String = action.text

    companion object {
        private val shortcuts = java.util.concurrent.ConcurrentHashMap<IntentionAction, ShortcutSet>()

        /** Binds a shortcut to an intention (the keymap's part). */
        @JvmStatic fun setShortcutSet(action: IntentionAction, shortcuts: ShortcutSet) { this.shortcuts[action] = shortcuts }

        @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
    }
}
