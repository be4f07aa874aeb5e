// Stand-in for the IDE's AppUIUtil: the application icon (system property idea.app.icon, an image file), else a blank one.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;
import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AppUIUtil {
  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    String path = System.getProperty("idea.app.icon");
    if (path != null) {
      Image image = new ImageIcon(path).getImage();
      return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
    }
    return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }
}
