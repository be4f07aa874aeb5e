// Stand-in for rd's RdPopupMenuModelItem: one item of a popup menu sent to a client.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdRichAttributedText

data class RdPopupMenuModelItem(
    val id: Int,
    val icon: IconModel?,
    val selectedIcon: IconModel?,
    val text: RdRichAttributedText,
    val shortcut: RdRichAttributedText?,
    val actionId: String?,
    val description: String?,
    val separatorText: String?,
    val hasSeparatorAbove: Boolean,
    val isEnabled: Boolean,
    val isDetailed: Boolean,
    val isSelected: Boolean,
    val children: List<RdPopupMenuModelItem>,
    val kind: RdPopupMenuItemKind,
    val priority: RdPopupMenuItemPriority?,
    val customizableProperties: RdCustomizableIntentionActionProperties?,
)
