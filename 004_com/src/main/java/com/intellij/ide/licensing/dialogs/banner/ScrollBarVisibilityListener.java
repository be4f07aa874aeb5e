/*
 * Switches a scrolling list's framing when the listened-to component is shown or hidden: both
 * separators, the viewport view's border and a side inset on the pane and the extra component
 * follow one flag. The panel is then told its layout changed.
 */
package com.intellij.ide.licensing.dialogs.banner;

import com.intellij.util.ui.JBUI;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Follows the vertical scroll bar of a licence list: while it shows, the separators show and the padding moves into the
 * scroll pane; then the panel is told that its layout changed.
 */
class ScrollBarVisibilityListener extends ComponentAdapter {
  private final BasePanel<?> panel;
  private final JSeparator topSeparator;
  private final JSeparator bottomSeparator;
  private final JScrollPane pane;
  private final Border viewBorder;
  private final JComponent component;

  ScrollBarVisibilityListener(BasePanel<?> panel, JSeparator topSeparator, JSeparator bottomSeparator, JScrollPane pane,
                              Border viewBorder, JComponent component) {
    this.panel = panel;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
    this.pane = pane;
    this.viewBorder = viewBorder;
    this.component = component;
  }

  @Override
  public void componentShown(ComponentEvent e) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent e) {
    update(false);
  }

  private void update(boolean visible) {
    topSeparator.setVisible(visible);
    bottomSeparator.setVisible(visible);
    // The view only takes the border if it is a JComponent; any other view is left as it is.
    if (pane.getViewport().getView() instanceof JComponent view) {
      view.setBorder(visible ? viewBorder : null);
    }
    // When shown, the pane and the component each get empty left and right borders of
    // getScrollInset, which is 12 scaled pixels unless a subclass overrides it. When hidden, both
    // borders are null.
    pane.setBorder(visible ? JBUI.Borders.empty(0, panel.getScrollInset()) : null);
    component.setBorder(visible ? JBUI.Borders.empty(0, panel.getScrollInset()) : null);
    // This runs last, so the panel sees every change already made.
    panel.onLayoutChanged();
  }
}
