// Stand-in for rd's RdPopupSubmenuModel: a submenu whose items a client runs through executeItem.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

open class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val closeOnExecute: Boolean) {
    val items = Property<RdPopupMenuModelItems?>(null)
    val executeItem = RdCall<Int, Boolean>()
    val isPrepared = Property(false)
}
