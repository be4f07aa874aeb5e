// Stand-in for the IDE's PopupFactoryImpl: the editor user data naming where a popup is anchored.
package com.intellij.ui.popup

import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.Key

object PopupFactoryImpl {
    @JvmField val ANCHOR_POPUP_POSITION: Key<VisualPosition> = Key.create("popup.anchor.position")
}
