// Stand-in for the rd model LxLocalComponent: a component of a remote panel that the frontend shows with its own Swing component.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.OptProperty

open class LxLocalComponent(val location: String = "") {
  val bounds: OptProperty<LxRect> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
}
