// Stand-in for the IDE's SeparatorWithText: a horizontal line with a caption.
package com.intellij.ui;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SeparatorWithText extends JPanel {
  private final JLabel caption = new JLabel();

  /**
   * Unlike the IDE's class, which paints its line and caption itself, this stub lays out a JLabel
   * and a JSeparator as child components.
   */
  public SeparatorWithText() {
    super(new BorderLayout(4, 0));
    add(caption, BorderLayout.WEST);
    add(new JSeparator(), BorderLayout.CENTER);
  }

  public void setCaption(String text) {
    caption.setText(text);
  }

  public String getCaption() {
    return caption.getText();
  }
}
