// Stand-in for the IDE's JBFont: the label font and derived sizes and styles.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  private JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public static JBFont medium() {
    return regular().biggerOn(-1);
  }

  public static JBFont h1() {
    return regular().biggerOn(9).asBold();
  }

  /**
   * Adds the size unscaled; the platform's JBFont scales the increment first.
   */
  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }
}
