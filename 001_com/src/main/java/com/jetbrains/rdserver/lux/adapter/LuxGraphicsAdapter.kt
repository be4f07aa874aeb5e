package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxBitmap
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.util.LuxFlushAwareAlarm
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage
import java.util.concurrent.atomic.AtomicInteger

/**
 * Draws a bound lux window into a back buffer of the window's size; [flush] sends the picture to the client through
 * the panel model. A flush-aware alarm watches for drawing that is never flushed.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val adapter: LuxComponentAdapter, private val model: LxPanel) {
  private var buffer: BufferedImage? = null
  private var color: Color = Color.BLACK
  private var background: Color = Color.WHITE
  private var font: Font? = null
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private val drawOperations = AtomicInteger()
  @Volatile
  private var disposed = false
  private val flushAwareAlarm = LuxFlushAwareAlarm(adapter)

  val backBuffer: BufferedImage
    get() {
      val width = maxOf(adapter.window.width, 1)
      val height = maxOf(adapter.window.height, 1)
      val current = buffer
      if (current != null && current.width == width && current.height == height) return current
      return BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).also { buffer = it }
    }

  /** A graphics on the back buffer with the current color, background and font; each one counts as a draw operation. */
  fun createGraphics(): Graphics2D {
    val g = backBuffer.createGraphics()
    g.color = color
    g.background = background
    font?.let { g.font = it }
    drawOperations.incrementAndGet()
    return g
  }

  fun getFontMetrics(font: Font): FontMetrics {
    val g = backBuffer.createGraphics()
    try {
      return g.getFontMetrics(font)
    } finally {
      g.dispose()
    }
  }

  fun setColor(c: Color) {
    color = c
  }

  fun setBackground(c: Color) {
    background = c
  }

  fun setFont(f: Font) {
    font = f
  }

  /** A new configuration (another screen or scale) starts a fresh back buffer. */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) {
    if (gc == graphicsConfiguration) return
    graphicsConfiguration = gc
    buffer = null
  }

  /** Sends the back buffer to the client when something was drawn since the last flush. */
  fun flush() {
    if (disposed || drawOperations.get() == 0) return
    val image = backBuffer
    model.graphics.set(LxBitmap(image.width, image.height, image.getRGB(0, 0, image.width, image.height, null, 0, image.width)))
    drawOperations.set(0)
    flushAwareAlarm.notifyFlush()
  }

  fun drawOperationsCollected(): Int = drawOperations.get()

  /** Drops what was drawn since the last flush. */
  fun clear() {
    drawOperations.set(0)
    buffer = null
  }

  fun dispose() {
    if (disposed) return
    disposed = true
    buffer = null
    flushAwareAlarm.dispose()
  }
}
