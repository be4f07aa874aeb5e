// Stand-in for the IDE's RelativePoint: a point in a component's coordinates.
package com.intellij.ui.awt;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Point;

public class RelativePoint {
  private final Component component;
  private final Point point;

  public RelativePoint(Component component, Point point) { this.component = component; this.point = point; }

  public Component getComponent() { return component; }
  public Component getOriginalComponent() { return component; }
  public Point getPoint() { return new Point(point); }
  public Point getOriginalPoint() { return new Point(point); }

  /** The point on the screen (the point itself when the component is not showing). */
  public Point getScreenPoint() {
    Point result = new Point(point);
    if (component.isShowing()) SwingUtilities.convertPointToScreen(result, component);
    return result;
  }
}
