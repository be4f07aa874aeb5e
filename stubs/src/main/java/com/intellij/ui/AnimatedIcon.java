// Stand-in for the IDE's AnimatedIcon: the default busy icon (a still 16x16 image here).
package com.intellij.ui;

import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

public class AnimatedIcon extends ImageIcon {
  protected AnimatedIcon() {
    super(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
  }
}
