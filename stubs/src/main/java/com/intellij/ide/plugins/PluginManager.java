// Stand-in for the IDE's PluginManager: the plug-ins the host has loaded.
package com.intellij.ide.plugins;

public final class PluginManager {
  private PluginManager() {
  }

  public static IdeaPluginDescriptor[] getPlugins() {
    return PluginManagerCore.INSTANCE.getEnabledPluginRawList().join().toArray(new IdeaPluginDescriptor[0]);
  }
}
