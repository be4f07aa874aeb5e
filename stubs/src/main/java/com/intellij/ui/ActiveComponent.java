// Stand-in for the IDE's ActiveComponent: a component (a button) of a popup's caption.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  JComponent getComponent();
}
