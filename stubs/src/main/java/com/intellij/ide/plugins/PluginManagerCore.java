// Stand-in for the IDE's PluginManagerCore: the plug-ins the host has loaded (none besides this one's classes).
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {
  }

  /** Whether the vendor string names the vendor set in the idea.vendor.name system property. */
  public static boolean isDevelopedByJetBrains(String vendor) {
    String own = System.getProperty("idea.vendor.name");
    return vendor != null && own != null && vendor.trim().equals(own.trim());
  }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.of());
  }
}
