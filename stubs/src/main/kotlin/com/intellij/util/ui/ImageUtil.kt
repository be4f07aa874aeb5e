// Stand-in for the IDE's ImageUtil: plain buffered images (the stand-in ignores the configuration's scale).
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
    @JvmStatic
    fun createImage(gc: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
        BufferedImage(maxOf(width, 1), maxOf(height, 1), type)
}
