/*
 * Converts between a placed edge label and a set of label parameters: a distance, an angle and an
 * offset. The distance and angle are measured from the source node's center, relative to the
 * direction of the edge's first segment. computeLabelPlacement derives the parameters from a label
 * path. createLabel goes the other way: it builds a path of the context's size and centers it at
 * that distance and angle. Both methods compute the same reference point and base direction, so
 * for unchanged geometry createLabel puts the center where computeLabelPlacement measured it.
 * createEdgeLayouts offers exactly one candidate, at the edge info's current location.
 */
package layout.stages;

import layout.geom.Box;
import layout.geom.Interval;
import layout.geom.Path;
import layout.geom.PathContext;
import layout.graph.ObjectList;

/**
 * Label model that describes a label position by its distance and angle
 * relative to the source end of the edge.
 */
public class EdgeLabelPlacer implements LabelModel {

  public Object createDefaultParams() {
    // Uses the argument order of createParams: distance 20, angle 20 and offset 0. createLabel
    // falls back to these values when it receives null params.
    return new LabelParameters(20d, 20d, 0d);
  }

  public Object computeLabelPlacement(Path cur, EdgeGeometry eg, 
      NodeBounds sourceShape, NodeBounds targetShape) {
        if(LabelBoundsValidator.hasInvalidBounds(cur)) {
          throw new IllegalArgumentException(
              "Invalid label bounds: " + cur);
        }
        
        Interval start = eg.getSourcePoint();
        // The source point is stored relative to the source node's center, so the center is added
        // to it. For example, shape bounds at (10,10) with size 40x20 and a source point (0,0)
        // give (30,20).
        Interval source = new Interval(
            start.getX() + sourceShape.getX() + sourceShape.getWidth() / 2d,
            start.getY() + sourceShape.getY() + sourceShape.getHeight() / 2d);

        // without bends the direction points to the target, else to the first bend
        Interval end = null;
        // The base direction is that of the first edge segment, so the label angle stays fixed
        // relative to how the edge leaves its source.
        if(eg.getBendCount() == 0) {
          end = eg.getTargetPoint();
          end = new Interval(
              end.getX() + targetShape.getX() + targetShape.getWidth() / 2d,
              end.getY() + targetShape.getY() + targetShape.getHeight() / 2d);
        } else {
          // A bend is already in absolute coordinates and is used without shifting, unlike the
          // target point above.
          end = eg.getBend(0);
        }

        final double angle = angleBetween(source, end);

        // compute vector from source to label center
        Box bounds = cur.getBounds();
        Interval center = new Interval(
            bounds.getX() + bounds.getWidth() / 2d,
            bounds.getY() + bounds.getHeight() / 2d);

        // This gives the label direction relative to the first segment. For example, with a
        // segment pointing right (angle 0) and the label center straight below the source, atan2
        // gives π/2 and alpha is π/2.
        final double alpha = angleBetween(source, center) - angle;
        final double dx = center.getX() - source.getX();
        final double dy = center.getY() - source.getY();
        double distance;
        // A label centered exactly on the source gets distance 0; its angle then comes out as 0
        // minus the base angle.
        if (dx == 0 && dy == 0) { // (dx,dy) is 0-vector
          distance = 0;
        } else {
          distance = Math.sqrt(dx * dx + dy * dy);
        }

        return createParams(distance, alpha, cur.getOffset());
      }

  private Object createParams(double distance, double alpha, double offset) {
    return new LabelParameters(distance, alpha, offset);
  }

  private double angleBetween(Interval p1, Interval p2) {
    double dx = p2.getX() - p1.getX();
    double dy = p2.getY() - p1.getY();
    // Coincident points are given angle 0 explicitly instead of passing a zero vector to atan2.
    if (dx == 0 && dy == 0) {
      return 0;
    } else {
      return Math.atan2(dy, dx);
    }
  }

  public Path createLabel(PathContext ctx, EdgeGeometry eg, 
      NodeBounds sourceShape, NodeBounds targetShape, Object params) {

    Interval start = eg.getSourcePoint();
    Interval source = new Interval(
        start.getX() + sourceShape.getX() + sourceShape.getWidth() / 2d,
        start.getY() + sourceShape.getY() + sourceShape.getHeight() / 2d);

    Interval end = null;
    if(eg.getBendCount() == 0) {
      end = eg.getTargetPoint();
      end = new Interval(
          end.getX() + targetShape.getX() + targetShape.getWidth() / 2d,
          end.getY() + targetShape.getY() + targetShape.getHeight() / 2d);
    } else {
      end = eg.getBend(0);
    }

    double baseAngle = angleBetween(source, end);

    LabelParameters p = (LabelParameters) (params != null ? params
        : createDefaultParams());
    // The stored angle is relative, so it is turned back into an absolute direction by adding the
    // current first-segment angle.
    double alpha = baseAngle + p.angle;
    double cosAlpha = Math.cos(alpha);
    double sinAlpha = Math.sin(alpha);

    // The path is created at the origin and is positioned only afterwards, by setCenter.
    Path result = new Path(0, 0, ctx.getWidth(), ctx.getHeight());
    result.setOffset(p.getOffset());
    Box bounds = result.getBounds();
    // position is the top-left corner. Adding half the size back below puts the center at source
    // plus distance times (cos, sin). For example, distance 20 and alpha 0 give a center 20 units
    // to the right of the source.
    Interval position = new Interval(source.getX() + cosAlpha
        * p.distance - bounds.getWidth() / 2d, source.getY() + sinAlpha
        * p.distance - bounds.getHeight() / 2d);
    result.setCenter(position.x + bounds.getWidth() * 0.5d,
        position.y + bounds.getHeight() * 0.5d);

    return result;
  }

  public ObjectList createEdgeLayouts(EdgeInfo edgeInfo, 
      EdgeGeometry layout, NodeBounds sourceShape, NodeBounds targetShape) {

    ObjectList result = new ObjectList();
    
    boolean directed = edgeInfo.getOwner().isDirected();
    // The candidate reuses the edge info's current location and size, and is marked with whether
    // the owning graph is directed.
    result.add(new EdgeLabelCandidate(
        edgeInfo.getLocation(), edgeInfo.getSize(), edgeInfo, directed));

    return result;
  }
  
  
}
