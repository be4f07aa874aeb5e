// Stand-in for rd's RdPopupMenuModelItems: the items of a menu with the selected and the first visible index.
package com.jetbrains.ide.model.popups

data class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)
