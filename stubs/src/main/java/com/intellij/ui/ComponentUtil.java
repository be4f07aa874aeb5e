// Stand-in for the IDE's ComponentUtil: the window a component is in.
package com.intellij.ui;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Window;

public final class ComponentUtil {
  private ComponentUtil() { }

  /** The nearest ancestor of [component] (or itself) of the given class. */
  public static <T> T getParentOfType(Class<? extends T> cls, Component component) {
    for (Component c = component; c != null; c = c.getParent()) {
      if (cls.isInstance(c)) return cls.cast(c);
    }
    return null;
  }

  public static Window getWindow(Component component) {
    if (component == null) return null;
    return component instanceof Window ? (Window)component : SwingUtilities.getWindowAncestor(component);
  }
}
