// Stand-in for the rd model LxPanel: a remote (lux) panel shared by the backend and the frontend.
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.RemoteGraphicsConfigurationModel
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableMap

open class LxPanel(val location: String = "", val layoutSource: LuxLayoutSource = LuxLayoutSource.Backend, val rdid: Long = 0L) {
  val minimumSize: OptProperty<LxSize> = OptProperty()
  val maximumSize: OptProperty<LxSize> = OptProperty()
  val preferredSize: OptProperty<LxSize> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val cursor: OptProperty<LxCursor> = OptProperty()
  val graphicsConfiguration: OptProperty<RemoteGraphicsConfigurationModel> = OptProperty()
  /** The panel's latest picture, sent by the backend. */
  val graphics: OptProperty<LxBitmap> = OptProperty()
  val localComponents: ViewableMap<LxLocalComponentId, LxLocalComponent> = ViewableMap()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
  /** Input events the client sends to the panel. */
  val events: com.jetbrains.rd.util.reactive.Signal<LxEvent> = com.jetbrains.rd.util.reactive.Signal()
  /** Key events the backend did not consume, handed back to the client. */
  val unprocessedKeyEvents: com.jetbrains.rd.util.reactive.Signal<LxKeyEvent> = com.jetbrains.rd.util.reactive.Signal()
}
