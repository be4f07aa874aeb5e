// Stand-in for the IDE's telemetry Scope: the name tracers and meters are created under.
package com.intellij.platform.diagnostic.telemetry

open class Scope(val name: String, val parent: Scope? = null) {
  override fun toString(): String = if (parent == null) name else "$parent.$name"
}
