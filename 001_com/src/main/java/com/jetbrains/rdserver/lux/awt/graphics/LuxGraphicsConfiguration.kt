/*
 * Presents a screen a client reported as an AWT graphics configuration with a device of its own.
 * Bounds and scale are read from the model on each call, and equality follows the model, so two
 * wrappers of equal models count as the same configuration.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** A client's screen as a graphics configuration: its bounds and scale as the client reported them. */
class LuxGraphicsConfiguration(val model: RemoteGraphicsConfigurationModel) : GraphicsConfiguration() {
  private val device = Device(this)

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * The scale comes straight from the model: scales of 2.0 and 2.0 double user-space coordinates
   * into device pixels. The normalizing transform is the identity.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(model.scaleX, model.scaleY)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  override fun getBounds(): Rectangle = Rectangle(model.x, model.y, model.width, model.height)

  /**
   * Because equality goes by model, the graphics adapter's setGraphicsConfiguration keeps its back
   * buffer when it gets a new wrapper of an equal model.
   */
  override fun equals(other: Any?): Boolean = other is LuxGraphicsConfiguration && other.model == model
  override fun hashCode(): Int = model.hashCode()
  override fun toString(): String = "LuxGraphicsConfiguration($model)"

  private class Device(private val configuration: LuxGraphicsConfiguration) : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    override fun getIDstring(): String = "lux:" + configuration.model
    /**
     * Each device lists only its one configuration, which is also its default.
     */
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(configuration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = configuration
  }
}
