// Stand-in for the IDE's Content: one tab of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;
import javax.swing.JComponent;

public interface Content extends Disposable {
  JComponent getComponent();
  String getDisplayName();
}
