// Stand-in for the IDE's DynamicPluginListener: told when a plug-in is loaded or unloaded while the IDE runs.
package com.intellij.ide.plugins;

import com.intellij.util.messages.Topic;

public interface DynamicPluginListener {
  Topic<DynamicPluginListener> TOPIC = new Topic<>("DynamicPluginListener", DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
  }
}
