// Stand-in for rd's request to open an item's submenu: the client sets the item, the host answers with the submenu.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.util.reactive.Property

class RdExpandSubmenuRequest(val expandedItem: Int) {
    val submenu = Property<RdPopupSubmenuModel?>(null)
}
