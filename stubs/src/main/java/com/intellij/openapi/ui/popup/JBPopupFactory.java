// Stand-in for the IDE's JBPopupFactory: where a popup for a data context goes best (at its component's top left).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.ui.awt.RelativePoint;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() { return INSTANCE; }

  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return new RelativePoint(component != null ? component : new JPanel(), new Point(0, 0));
  }
}
