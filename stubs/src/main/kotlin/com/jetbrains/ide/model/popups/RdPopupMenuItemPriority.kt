// Stand-in for rd's RdPopupMenuItemPriority: an item's place in the menu order.
package com.jetbrains.ide.model.popups

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }
