// Stand-in for the IDE's Content: one tab of a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface Content {
  JComponent getComponent();
  String getDisplayName();
}
