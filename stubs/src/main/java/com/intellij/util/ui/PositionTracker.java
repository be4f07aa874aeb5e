// Stand-in for the IDE's PositionTracker: works out where a client (a balloon) goes next to a component.
package com.intellij.util.ui;

import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;

public abstract class PositionTracker<T> {
  private final Component component;

  protected PositionTracker(Component component) { this.component = component; }

  public Component getComponent() { return component; }

  public abstract RelativePoint recalculateLocation(T object);

  /** A tracker of a fixed point. */
  public static class Static<T> extends PositionTracker<T> {
    private final RelativePoint point;

    public Static(RelativePoint point) { super(point.getComponent()); this.point = point; }

    @Override
    public RelativePoint recalculateLocation(T object) { return point; }
  }
}
