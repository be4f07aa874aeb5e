// Stand-in for the IDE toolkit's mouse info peer: remembers where the last remote mouse event happened.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.Point
import java.awt.Window
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

class IdeMouseInfoPeer {
    @Volatile
    private var lastWindow: Window? = null
    @Volatile
    private var lastPoint: Point? = null

    fun processMouseEvent(event: MouseEvent, window: Window) {
        if (event.id == MouseEvent.MOUSE_EXITED) {
            lastWindow = null
            lastPoint = null
            return
        }
        lastWindow = window
        lastPoint = SwingUtilities.convertPoint(event.component ?: window, event.point, window)
    }

    companion object {
        @JvmField
        val INSTANCE: IdeMouseInfoPeer = IdeMouseInfoPeer()

        /** The deepest component under the last remote mouse position, or null when the mouse is outside. */
        @JvmStatic
        fun getComponentUnderCursor(): Component? {
            val window = INSTANCE.lastWindow ?: return null
            val point = INSTANCE.lastPoint ?: return null
            return SwingUtilities.getDeepestComponentAt(window, point.x, point.y)
        }
    }
}
