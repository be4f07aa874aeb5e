// Stand-in for the IDE's JBPopup: a popup window with content; shown somewhere, then closed (ok or cancelled).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.ui.awt.RelativePoint;
import org.jetbrains.annotations.NotNull;
import javax.swing.JComponent;
import java.awt.Component;

public interface JBPopup extends LightweightWindow, Disposable {
  JComponent getContent();
  void show(@NotNull Component owner);
  void show(RelativePoint point);
  void cancel();
  boolean isVisible();
  boolean isDisposed();
  void addListener(JBPopupListener listener);
  void removeListener(JBPopupListener listener);
}
