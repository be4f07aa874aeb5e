package com.intellij.ide.dialogs;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Icon;
import javax.swing.JLabel;

/** A clickable label with an arrow icon that expands or collapses a section; a click runs its toggle. */
public class CollapsibleLabel extends JLabel {
  public CollapsibleLabel(String text, Icon icon, Runnable toggle) {
    super(text, icon, LEADING);
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        toggle.run();
      }
    });
  }
}
