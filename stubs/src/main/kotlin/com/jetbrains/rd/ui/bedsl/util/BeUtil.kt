// Stand-in for rd's BeUtil: unscaling and balloon position conversions.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.BePopupPositionType

class BeUtil {
    companion object {
        /** Undoes the screen scaling of a size (the stand-in's scale is 1). */
        @JvmStatic fun descale(value: Int): Int = value / JBUI.scale(1)

        fun Balloon.Position?.toBePosition(): BePopupPositionType = when (this) {
            Balloon.Position.above -> BePopupPositionType.Above
            Balloon.Position.below -> BePopupPositionType.Below
            Balloon.Position.atLeft -> BePopupPositionType.AtLeft
            Balloon.Position.atRight -> BePopupPositionType.AtRight
            null -> BePopupPositionType.Default
        }
    }
}
