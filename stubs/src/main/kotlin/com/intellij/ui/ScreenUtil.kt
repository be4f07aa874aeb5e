// Stand-in for the IDE's ScreenUtil: screen geometry helpers.
package com.intellij.ui

import java.awt.GraphicsEnvironment
import java.awt.Rectangle

object ScreenUtil {
  /** Moves [bounds] (and shrinks it if needed) so that it lies within the screen it overlaps most. */
  @JvmStatic
  fun fitToScreen(bounds: Rectangle) {
    if (GraphicsEnvironment.isHeadless()) return
    val screens = GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration.bounds }
    val screen = screens.maxByOrNull { s -> s.intersection(bounds).let { if (it.isEmpty) 0 else it.width * it.height } } ?: return
    bounds.width = minOf(bounds.width, screen.width)
    bounds.height = minOf(bounds.height, screen.height)
    bounds.x = bounds.x.coerceIn(screen.x, screen.x + screen.width - bounds.width)
    bounds.y = bounds.y.coerceIn(screen.y, screen.y + screen.height - bounds.height)
  }
}
