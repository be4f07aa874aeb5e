package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a converted model follows its component: [modelChangeTrack] sends the client's changes to the component,
 * [componentChangeTrack] sends the component's changes to the model.
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
)
