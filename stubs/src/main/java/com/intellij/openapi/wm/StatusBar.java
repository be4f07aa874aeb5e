// Stand-in for the IDE's StatusBar: the bar at the bottom of a frame, showing an info text.
package com.intellij.openapi.wm;

public interface StatusBar {
  String getInfo();
  void setInfo(String text);
}
