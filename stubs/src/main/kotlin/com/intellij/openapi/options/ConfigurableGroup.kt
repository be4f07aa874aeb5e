// Stand-in for the IDE's ConfigurableGroup: a group of settings pages.
package com.intellij.openapi.options

interface ConfigurableGroup {
  val displayName: String
  val configurables: List<Configurable>
}
