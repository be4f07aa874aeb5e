// Stand-in for the IDE's icon set: named placeholder icons.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  /**
   * Every icon in this stub is a blank, transparent 16×16 image, unlike the IDE, whose icons are
   * loaded pictures.
   */
  private static Icon icon() { return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)); }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = icon();
  }

  public static final class Debugger {
    public static final Icon Console = icon();
  }

  public static final class General {
    public static final Icon ContextHelp = icon();
    public static final Icon BalloonError = icon();
    public static final Icon InspectionsOK = icon();
    public static final Icon Information = icon();
    public static final Icon ArrowDown = icon();
    public static final Icon ArrowRight = icon();
    public static final Icon NotificationWarning = icon();
    public static final Icon SuccessLogin = icon();
  }

  public static final class Ide {
    public static final Icon External_link_arrow = icon();
  }

  public static final class Actions {
    public static final Icon Preview = icon();
    public static final Icon Back = icon();
  }
}
