// Stand-in for rd's RdCustomizableIntentionActionProperties: how a customizable intention's item looks.
package com.jetbrains.ide.model.popups

data class RdCustomizableIntentionActionProperties(val isShowIcon: Boolean, val isSelectable: Boolean, val isShowSubmenu: Boolean, val tooltipText: String?)
