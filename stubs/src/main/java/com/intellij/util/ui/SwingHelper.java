// Stand-in for the IDE's SwingHelper: a read-only, transparent HTML viewer pane.
package com.intellij.util.ui;

import javax.swing.JEditorPane;

public final class SwingHelper {
  private SwingHelper() {
  }

  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane("text/html", "");
      pane.setEditable(false);
      pane.setOpaque(false);
      pane.setBorder(null);
      return pane;
    }
  }
}
