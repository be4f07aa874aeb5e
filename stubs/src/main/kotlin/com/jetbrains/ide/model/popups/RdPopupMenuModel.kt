// Stand-in for rd's RdPopupMenuModel: a popup menu a client shows; it runs, previews and expands items through calls.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class RdPopupMenuModel(
    val actionIds: List<String>,
    val context: RdDefaultPopupWindowContext,
    title: String?,
    isSpeedSearchEnabled: Boolean,
    closeOnExecute: Boolean,
) : RdPopupSubmenuModel(title, isSpeedSearchEnabled, closeOnExecute) {
    val previewItem = RdCall<Int, RdIntentionPreviewInfo?>()
    val expandSubmenu = Property<RdExpandSubmenuRequest?>(null)
}
