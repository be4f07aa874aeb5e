package layout.stages;

import layout.geom.Interval;

/**
 * Converts points with the help of a specific {@link OrientationStage}
 * instance.
 */
public final class PointConverter {
  private final OrientationStage owner;

  /**
   * Package-private, so only code in this package binds a converter to its OrientationStage, and
   * the binding never changes.
   */
  PointConverter(OrientationStage owner) {
    this.owner = owner;
  }
  
  /**
   * Converts the given point to absolute coordinates using the
   * owning {@link OrientationStage}.
   */
  public Interval toAbsolute(Interval point) {
    return owner.convertToAbsolute(point);
  }
  
  /**
   * Converts the given point to relative coordinates using the
   * owning {@link OrientationStage}.
   */
  public Interval toRelative(Interval point) {
    return owner.convertToRelative(point);
  }
}
