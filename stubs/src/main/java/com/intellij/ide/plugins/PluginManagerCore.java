// Stand-in for the IDE's PluginManagerCore: the plug-ins the host has loaded (none besides this one's classes).
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.of());
  }
}
