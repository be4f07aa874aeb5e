package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Component

/** Shows a local component of a remote panel with a frontend Swing component; registered as an extension. */
interface LuxFrontendLocalComponentBinder {
  fun accept(model: LxLocalComponent): Boolean

  /** Makes the component for [model] in [panel]; it lives while [lifetime] does. */
  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): Component

  companion object {
    val EP_NAME: ExtensionPointName<LuxFrontendLocalComponentBinder> =
      ExtensionPointName.create("com.jetbrains.thinclient.luxFrontendLocalComponentBinder")
  }
}
