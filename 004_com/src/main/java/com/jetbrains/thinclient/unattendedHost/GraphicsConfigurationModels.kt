package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import java.awt.GraphicsConfiguration

/** The screen of this graphics configuration as the backend sees it: its bounds and scale. */
fun GraphicsConfiguration.toModel(): RemoteGraphicsConfigurationModel {
  val b = bounds
  return RemoteGraphicsConfigurationModel(b.x, b.y, b.width, b.height, defaultTransform.scaleX, defaultTransform.scaleY)
}
