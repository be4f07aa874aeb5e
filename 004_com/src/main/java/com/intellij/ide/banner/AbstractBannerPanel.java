package com.intellij.ide.banner;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBPanel;
import java.awt.BorderLayout;
import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A step panel of a licensing banner over its spec: it shows the content panel its subclass makes, and gives the subclass
 * its buttons (the default one, the footer, plain, busy-while-working and link buttons).
 */
abstract class AbstractBannerPanel<T> extends JBPanel<AbstractBannerPanel<T>> {
  protected final T spec;
  /** The lifetime of the buttons' listeners. */
  protected final Disposable buttonContext = Disposer.newDisposable();
  private JButton defaultButton;

  AbstractBannerPanel(int keyHigh, T spec, long keyLow) {
    super(new BorderLayout());
    this.spec = spec;
    setOpaque(false);
    add(createContentPanel((long)keyHigh << 32 | keyLow << 32 >>> 32), BorderLayout.CENTER);
  }

  protected abstract boolean isActionsEnabled();

  abstract JPanel createContentPanel(long key);

  abstract int getDefaultTab(long key);

  JBPanel<?> createPanel(long key) {
    JBPanel<?> panel = new JBPanel<>();
    panel.setOpaque(false);
    return panel;
  }

  /** Makes {@code button} the one Enter presses. */
  void markDefaultButton(long key, JButton button) {
    defaultButton = button;
    if (getRootPane() != null) getRootPane().setDefaultButton(button);
  }

  void setInitialFocus(JButton button, long key) {
    SwingUtilities.invokeLater(button::requestFocusInWindow);
  }

  JButton createFooterButton(long key) {
    JButton button = new JButton("Close");
    button.addActionListener(e -> {
      if (SwingUtilities.getWindowAncestor(this) != null) SwingUtilities.getWindowAncestor(this).dispose();
    });
    return button;
  }

  JButton createActionButton(long key, String text) {
    JButton button = new JButton(text);
    button.setEnabled(isActionsEnabled());
    return button;
  }

  /** A button that starts {@code work} and shows {@code busyText}, disabled, until the work is done. */
  JButton createAsyncActionButton(int keyHigh, String text, long keyLow, String busyText,
                                  Supplier<? extends CompletionStage<?>> work) {
    JButton button = createActionButton(keyLow, text);
    button.addActionListener(e -> {
      button.setEnabled(false);
      button.setText(busyText);
      work.get().whenComplete((result, error) -> SwingUtilities.invokeLater(() -> {
        button.setText(text);
        button.setEnabled(isActionsEnabled());
      }));
    });
    return button;
  }

  JButton createLinkButton(String text, Disposable context, long key) {
    return new ActionLink(text);
  }

  @Override
  public void addNotify() {
    super.addNotify();
    if (defaultButton != null && getRootPane() != null) getRootPane().setDefaultButton(defaultButton);
  }

  @Override
  public void removeNotify() {
    Disposer.dispose(buttonContext);
    super.removeNotify();
  }
}
