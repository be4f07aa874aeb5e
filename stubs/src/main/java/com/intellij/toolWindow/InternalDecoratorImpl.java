// Stand-in for the IDE's InternalDecoratorImpl: a tool window frame with an optional header component above its content.
package com.intellij.toolWindow;

import com.intellij.openapi.wm.impl.InternalDecorator;
import java.awt.BorderLayout;
import javax.swing.JComponent;

public class InternalDecoratorImpl extends InternalDecorator {
  private JComponent headerComponent;

  public JComponent getHeaderComponent() { return headerComponent; }

  public void setHeaderComponent(JComponent component) {
    if (headerComponent != null) remove(headerComponent);
    headerComponent = component;
    if (component != null) add(component, BorderLayout.NORTH);
    revalidate();
  }
}
