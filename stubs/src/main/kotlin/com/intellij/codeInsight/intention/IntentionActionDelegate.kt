// Stand-in for the IDE's IntentionActionDelegate: an intention wrapping another one.
package com.intellij.codeInsight.intention

interface IntentionActionDelegate {
    val delegate: IntentionAction

    companion object {
        /** The innermost intention behind any number of delegates. */
        @JvmStatic
        fun unwrap(action: IntentionAction): IntentionAction {
            var current = action
            while (current is IntentionActionDelegate) current = current.delegate
            return current
        }
    }
}
