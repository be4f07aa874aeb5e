// Stand-in for the IDE's ScaleContext: the scale of a component (always 1 in the stand-in).
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) {
    this.scale = scale;
  }

  public static ScaleContext create() {
    return new ScaleContext(1.0);
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext(1.0);
  }

  public double getScale() {
    return scale;
  }
}
