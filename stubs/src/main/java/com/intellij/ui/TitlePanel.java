// Stand-in for the IDE's TitlePanel: a caption with a text and an icon for active and inactive windows.
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.JLabel;
import java.awt.BorderLayout;

public class TitlePanel extends CaptionPanel {
  private final JLabel label = new JLabel();
  private final Icon regular;
  private final Icon inactive;

  public TitlePanel(Icon regular, Icon inactive) {
    this.regular = regular; this.inactive = inactive;
    label.setIcon(regular);
    add(label, BorderLayout.CENTER);
  }

  public void setText(String text) { label.setText(text); }
  public String getText() { return label.getText(); }
  public void setActive(boolean active) { label.setIcon(active ? regular : inactive); }
}
