// Stand-in for the IDE's PluginManagerConfigurable: the plugins settings page.
package com.intellij.ide.plugins

import com.intellij.openapi.options.Configurable

class PluginManagerConfigurable : Configurable {
  override fun getDisplayName(): String = "Plugins"
}
