// Stand-in for the IDE's LoadingDecorator: wraps a panel and shows a loading text over it while loading.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import java.awt.BorderLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LoadingDecorator {
  private final JPanel component = new JPanel(new BorderLayout());
  private final JComponent content;
  private final JLabel loadingLabel = new JLabel("Loading...", SwingConstants.CENTER);
  private boolean loading;

  public LoadingDecorator(JComponent content, Disposable parent, int startDelayMs) {
    this.content = content;
    component.add(content, BorderLayout.CENTER);
  }

  public JComponent getComponent() {
    return component;
  }

  public void setLoadingText(String text) {
    loadingLabel.setText(text);
  }

  /**
   * Content is swapped out for the label here and takeSnapshot is ignored; the IDE layers its
   * loading panel over the still-present content.
   */
  public void startLoading(boolean takeSnapshot) {
    if (loading) return;
    loading = true;
    component.remove(content);
    component.add(loadingLabel, BorderLayout.CENTER);
    component.revalidate();
    component.repaint();
  }

  public void stopLoading() {
    if (!loading) return;
    loading = false;
    component.remove(loadingLabel);
    component.add(content, BorderLayout.CENTER);
    component.revalidate();
    component.repaint();
  }

  public boolean isLoading() {
    return loading;
  }
}
