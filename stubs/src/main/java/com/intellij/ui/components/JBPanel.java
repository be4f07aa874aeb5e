// Stand-in for the IDE's JBPanel: a JPanel.
package com.intellij.ui.components;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class JBPanel<T extends JBPanel<T>> extends JPanel {
  public JBPanel() {
  }

  public JBPanel(LayoutManager layout) {
    super(layout);
  }
}
