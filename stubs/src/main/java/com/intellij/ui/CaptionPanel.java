// Stand-in for the IDE's CaptionPanel: the caption strip of a popup.
package com.intellij.ui;

import javax.swing.JPanel;
import java.awt.BorderLayout;

public class CaptionPanel extends JPanel {
  public CaptionPanel() { super(new BorderLayout()); }
}
