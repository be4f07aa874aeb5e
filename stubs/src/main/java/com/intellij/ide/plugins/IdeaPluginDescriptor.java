// Stand-in for the IDE's IdeaPluginDescriptor: what the host knows of a loaded plugin.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();
}
