// Stand-in for the IDE's BrowserUtil: opens a URL in the desktop browser when there is one.
package com.intellij.ide;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Logger;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    }
    catch (Exception e) {
      Logger.getLogger(BrowserUtil.class.getName()).warning("cannot open " + url + ": " + e);
      return;
    }
    Logger.getLogger(BrowserUtil.class.getName()).info("no browser to open " + url);
  }
}
