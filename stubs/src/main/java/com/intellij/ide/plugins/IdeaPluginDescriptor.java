// Stand-in for the IDE's IdeaPluginDescriptor: what the host knows of a loaded plugin.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  /** Whether the plug-in is enabled; the host loads enabled plug-ins only. */
  default boolean isEnabled() {
    return true;
  }

  /** The code of the product the plug-in is sold as; null for a free plug-in. */
  default String getProductCode() {
    return null;
  }
}
