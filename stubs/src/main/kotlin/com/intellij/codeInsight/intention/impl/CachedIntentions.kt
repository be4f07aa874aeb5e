// Stand-in for the IDE's CachedIntentions: the intentions found at the caret, sorted into groups, with icons.
package com.intellij.codeInsight.intention.impl

import javax.swing.Icon

/**
 * Unlike the IDE's class, this stub fills no group and finds no icon itself; callers add both.
 */
class CachedIntentions {
    val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
    val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
    val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
    val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
    val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
    private val icons = HashMap<IntentionActionWithTextCaching, Icon>()

    val allActions: List<IntentionActionWithTextCaching>
        get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

    fun setIcon(action: IntentionActionWithTextCaching, icon: Icon) { icons[action] = icon }
    fun getIcon(action: IntentionActionWithTextCaching): Icon? = icons[action]
}
