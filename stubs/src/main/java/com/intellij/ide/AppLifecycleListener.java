// Stand-in for the IDE's AppLifecycleListener: told about the application's start and close.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("AppLifecycleListener", AppLifecycleListener.class);

  default void appWillBeClosed(boolean isRestart) {
  }
}
