package com.jetbrains.rdserver.lux.util

import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration

/** The graphics configuration of a screen a client reported; the toolkit's graphics environment learns it too. */
fun RemoteGraphicsConfigurationModel.fromModel(): LuxGraphicsConfiguration =
  LuxGraphicsConfiguration(this).also { IdeGraphicsEnvironment.getInstance().addConfiguration(it) }
