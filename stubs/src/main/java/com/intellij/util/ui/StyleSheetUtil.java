// Stand-in for the IDE's StyleSheetUtil: style sheets for HTML views, from Swing's default sheet or from CSS text.
package com.intellij.util.ui;

import java.io.IOException;
import java.io.StringReader;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public final class StyleSheetUtil {
  private StyleSheetUtil() {
  }

  public static StyleSheet getDefaultStyleSheet() {
    StyleSheet sheet = new StyleSheet();
    sheet.addStyleSheet(new HTMLEditorKit().getStyleSheet());
    return sheet;
  }

  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet sheet = new StyleSheet();
    try {
      sheet.loadRules(new StringReader(css), null);
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return sheet;
  }
}
