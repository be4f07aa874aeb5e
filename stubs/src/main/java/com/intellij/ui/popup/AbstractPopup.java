// Stand-in for the IDE's AbstractPopup: a popup holding a content component. It records where it was asked to show,
// tells its listeners before showing and on closing, and closes as ok or cancelled (a cancel callback may refuse).
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptions;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;

import org.jetbrains.annotations.NotNull;

import javax.swing.*;
import java.awt.*;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup {
  private JComponent content;
  private JComponent preferredFocus;
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private String caption;
  private String adText;
  private Dimension size;
  private Dimension minimumSize;
  private boolean requestFocus = true;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private Runnable finalRunnable;
  private Computable<Boolean> cancelCallback;
  private boolean visible;
  private boolean disposed;
  private boolean ok;
  private Project project;
  private RelativePoint shownAt;

  public AbstractPopup() { this(new JPanel(new BorderLayout()), null); }

  public AbstractPopup(JComponent content, JComponent preferredFocus) {
    this.content = content;
    this.preferredFocus = preferredFocus;
  }

  /** The window of the project's frame; the stand-in has no frames. */
  public static Window getCurrentWindow(Project project) { return null; }

  @Override public JComponent getContent() { return content; }
  public JComponent getComponent() { return content; }
  public JComponent getPreferredFocusableComponent() { return preferredFocus; }
  public Project getProject() { return project; }
  public void setProject(Project project) { this.project = project; }
  /** Where the popup was last shown. */
  public RelativePoint getShownAt() { return shownAt; }

  /**
   * The alignment argument is ignored here.
   */
  public void setAdText(String s, int alignment) { adText = s; }
  public String getAdText() { return adText; }
  public void setSize(Dimension size) { this.size = size; }
  public Dimension getSize() { return size; }
  public void setMinimumSize(Dimension size) { minimumSize = size; }
  public void setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; }
  public void setSpeedSearchAlwaysShown() { speedSearchAlwaysShown = true; }
  public void setSpeedSearchEmptyText(String text) { speedSearchEmptyText = text; }
  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }
  public void setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; }
  public void setCaption(String title) { caption = title; }
  public CaptionPanel getTitle() {
    if (caption == null) return new CaptionPanel();
    TitlePanel panel = new TitlePanel(null, null);
    panel.setText(caption);
    return panel;
  }
  public boolean isModalContext() { return false; }
  public boolean isPersistent() { return false; }
  @Override public boolean isVisible() { return visible && !disposed; }
  @Override public boolean isDisposed() { return disposed; }
  /**
   * Worked out from flags here, whereas the platform's popup checks whether its window actually
   * holds the focus.
   */
  public boolean isFocused() { return visible && requestFocus; }
  public boolean isNativePopup() { return false; }
  public boolean canShow() { return !visible && !disposed; }
  public void setShowHints(boolean show) { }
  /**
   * Does nothing in this stub; the platform's AbstractPopup moves its window so that it fits on
   * the screen.
   */
  public void moveToFitScreen() { }
  /**
   * Only stores the content's preferred size and ignores both flags, whereas the platform's popup
   * resizes its window along the requested dimensions.
   */
  public void pack(boolean width, boolean height) { if (content != null) size = content.getPreferredSize(); }
  public void setOk(boolean ok) { this.ok = ok; }

  /** Called before the popup becomes visible. */
  protected void beforeShow() { }

  public Point getBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return component == null ? new Point() : new RelativePoint(component, new Point(0, component.getHeight())).getScreenPoint();
  }

  @Override public void show(@NotNull Component owner) { show(new RelativePoint(owner, new Point())); }
  /**
   * No window is created in this stub: it tells listeners, runs beforeShow, records the point and
   * marks itself visible, while the platform's AbstractPopup also builds, positions and displays a
   * popup window.
   */
  @Override public void show(RelativePoint point) {
    if (!canShow()) return;
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    beforeShow();
    shownAt = point;
    visible = true;
  }
  public void showCenteredInCurrentWindow(Project project) { this.project = project; show(new RelativePoint(content, new Point())); }
  public void showInCenterOf(Component component) { show(new RelativePoint(component, new Point(component.getWidth() / 2, component.getHeight() / 2))); }
  public void showUnderneathOf(Component component) { showUnderneathOf(component, true); }
  /**
   * useAlignment is ignored in this stub.
   */
  public void showUnderneathOf(Component component, boolean useAlignment) { show(new RelativePoint(component, new Point(0, component.getHeight()))); }
  public void showInBestPositionFor(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    show(new RelativePoint(component != null ? component : content, new Point()));
  }
  public void showInBestPositionFor(Editor editor) { show(new RelativePoint(editor.getContentComponent(), new Point())); }
  public void showInScreenCoordinates(Component owner, Point point) { show(new RelativePoint(owner, point)); }
  public void showInFocusCenter() { show(new RelativePoint(content, new Point())); }
  public void showImpl(PopupShowOptionsBuilder showOptions) {
    PopupShowOptions options = showOptions.build();
    show(new RelativePoint(options.getOwner(), new Point(options.getScreenX(), options.getScreenY())));
  }

  @Override public void addListener(JBPopupListener listener) { listeners.add(listener); }
  @Override public void removeListener(JBPopupListener listener) { listeners.remove(listener); }

  /** Closes the popup as ok (an item was chosen). */
  public void closeOk(InputEvent e) {
    ok = true;
    close();
  }

  @Override public void cancel() { cancel(null); }

  public void cancel(InputEvent e) {
    if (disposed) return;
    if (cancelCallback != null && !Boolean.TRUE.equals(cancelCallback.compute())) return;
    ok = false;
    close();
  }

  private void close() {
    if (!visible) { dispose(); return; }
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    dispose();
  }

  @Override public void dispose() {
    if (disposed) return;
    disposed = true;
    visible = false;
    if (finalRunnable != null) finalRunnable.run();
  }
}
