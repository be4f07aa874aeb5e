// Stand-in for the IDE's ConfigurableMarkerProvider: a text the settings tree shows next to a page.
package com.intellij.openapi.options.newEditor;

public interface ConfigurableMarkerProvider {
  String getMarkerText();

  void setMarkerText(String text);
}
