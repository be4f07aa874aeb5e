package com.intellij.ide.licensing.dialogs.banner;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialogs.Context;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * A panel of a licensing banner over an entry: it gives its subclass panels, buttons (the default one, the primary one,
 * the apply one), rows of buttons, scroll panes and the messages of the licensing dialogs; it is told when its layout changes.
 */
abstract class BasePanel<T> extends JBPanel<BasePanel<T>> {
  protected final T entry;
  private JButton defaultButton;

  BasePanel(T entry) {
    this.entry = entry;
  }

  abstract void onLayoutChanged();

  static JBPanel<?> createPanel() {
    JBPanel<?> panel = new JBPanel<>();
    panel.setOpaque(false);
    return panel;
  }

  static String message(String key) {
    return IdeBundle.message(key);
  }

  static ActionLink createActionLink(String text, ActionListener listener) {
    return new ActionLink(text, listener);
  }

  static JButton createPrimaryButton(String text, Context context) {
    JButton button = new JButton(text);
    button.putClientProperty("JButton.buttonType", "default");
    return button;
  }

  static JButton createButton(String text, Runnable action) {
    JButton button = new JButton(text);
    button.addActionListener(e -> action.run());
    return button;
  }

  /** Makes {@code button} the one Enter presses once the panel is shown. */
  void setDefaultButton(JButton button) {
    defaultButton = button;
    if (getRootPane() != null) getRootPane().setDefaultButton(button);
  }

  void configureButton(JButton button) {
    button.setFocusable(true);
    button.setOpaque(false);
  }

  /** The button that applies the dialog's choice: it closes the dialog the panel is in. */
  JButton createApplyButton() {
    JButton button = new JButton(message("button.apply"));
    button.addActionListener(e -> {
      if (javax.swing.SwingUtilities.getWindowAncestor(this) != null) javax.swing.SwingUtilities.getWindowAncestor(this).dispose();
    });
    return button;
  }

  static JComponent createButtonsRow(JComponent[] items) {
    JBPanel<?> row = new JBPanel<>(new FlowLayout(FlowLayout.LEFT, JBUI.scale(8), 0));
    row.setOpaque(false);
    for (JComponent item : items) {
      if (item != null) row.add(item);
    }
    return row;
  }

  static JScrollPane createScrollPane(JBPanel<?> view) {
    JScrollPane pane = new JScrollPane(view, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    pane.setOpaque(false);
    pane.getViewport().setOpaque(false);
    return pane;
  }

  int getHorizontalInset() {
    return JBUI.scale(20);
  }

  int getScrollInset() {
    return JBUI.scale(12);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (defaultButton != null && getRootPane() != null) getRootPane().setDefaultButton(defaultButton);
  }
}
