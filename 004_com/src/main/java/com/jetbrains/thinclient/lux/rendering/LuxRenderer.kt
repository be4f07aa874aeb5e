/*
 * Keeps a frontend copy of the backend's latest bitmap of a remote panel and paints it: each new
 * value of [graphics] is copied into an ARGB image, listeners get its size, the panel is asked to
 * repaint, and [draw] then puts the image at the panel's origin.
 */
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxBitmap
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.util.concurrent.CopyOnWriteArrayList

/** Draws the backend's latest picture of a remote panel into the frontend [panel]. */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, private val graphics: OptProperty<LxBitmap>) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var image: BufferedImage? = null

  /**
   * Counted at four bytes per pixel, so a 100 by 50 image gives 20000, and no image yet gives 0.
   */
  val bitmapSizeInBytes: Long get() = image?.let { it.width.toLong() * it.height * 4 } ?: 0L

  init {
    // Pictures that arrive while the panel is hidden are skipped here; a later updateRenderer call
    // takes whatever value is latest.
    graphics.advise(lifetime) { if (panel.isShowing) updateRenderer() }
  }

  /** Takes the latest picture into the image and asks the panel to repaint. */
  fun updateRenderer() {
    val bitmap = graphics.valueOrNull ?: return
    if (bitmap.width <= 0 || bitmap.height <= 0) return
    val target = image?.takeIf { it.width == bitmap.width && it.height == bitmap.height }
                 ?: BufferedImage(bitmap.width, bitmap.height, BufferedImage.TYPE_INT_ARGB)
    target.setRGB(0, 0, bitmap.width, bitmap.height, bitmap.pixels, 0, bitmap.width)
    image = target
    listeners.forEach { it.rendered(bitmap.width, bitmap.height) }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    image?.let { g.drawImage(it, 0, 0, null) }
  }
}
