// Stand-in for the IDE's CustomizableIntentionAction: an intention that says how its menu item looks.
package com.intellij.codeInsight.intention

interface CustomizableIntentionAction : IntentionAction {
    val isShowIcon: Boolean get() = true
    val isSelectable: Boolean get() = true
    val isShowSubmenu: Boolean get() = true
    val tooltipText: String? get() = null
}
