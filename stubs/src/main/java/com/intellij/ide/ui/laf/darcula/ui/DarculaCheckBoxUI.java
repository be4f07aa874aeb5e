// Stand-in for the IDE's DarculaCheckBoxUI: a basic check box UI that tells where its text is laid out.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Insets;
import java.awt.Rectangle;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/**
 * This stub paints like the plain Swing check box and adds only getTextRect, unlike the IDE's
 * Darcula check box UI, which draws its own check box.
 */
public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  public Rectangle getTextRect(JComponent c) {
    AbstractButton button = (AbstractButton) c;
    Insets insets = button.getInsets();
    Rectangle view = new Rectangle(insets.left, insets.top, button.getWidth() - insets.left - insets.right,
                                   button.getHeight() - insets.top - insets.bottom);
    Rectangle icon = new Rectangle();
    Rectangle text = new Rectangle();
    SwingUtilities.layoutCompoundLabel(button, button.getFontMetrics(button.getFont()), button.getText(), getDefaultIcon(),
                                       button.getVerticalAlignment(), button.getHorizontalAlignment(),
                                       button.getVerticalTextPosition(), button.getHorizontalTextPosition(), view, icon, text,
                                       button.getIconTextGap());
    return text;
  }
}
