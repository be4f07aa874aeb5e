package com.intellij.platform.split.connection.wire

import com.intellij.platform.split.connection.wire.info.details.WireDetails
import com.jetbrains.rd.util.reactive.Property

/** One transport a client connects over; a connection may come over several wires and uses one. */
class Wire(val name: String, val details: WireDetails? = null) {
  /** The wire's state as it changes. */
  val flow: Property<WireState> = Property(WireStateFlag)

  override fun toString(): String = name
}
