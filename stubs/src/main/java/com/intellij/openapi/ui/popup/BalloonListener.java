// Stand-in for the IDE's BalloonListener: told on the application bus when a balloon is shown.
package com.intellij.openapi.ui.popup;

import com.intellij.util.messages.Topic;

public interface BalloonListener {
  Topic<BalloonListener> TOPIC = new Topic<>("balloon shown", BalloonListener.class);

  void balloonShown(Balloon balloon);
}
