// Stand-in for the IDE's icon set: named placeholder icons.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  private static Icon icon() { return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)); }

  public static final class Actions {
    public static final Icon Preview = icon();
  }
}
