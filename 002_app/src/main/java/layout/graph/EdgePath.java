/*
 * Keeps an edge's points as a mutable list, ordered from the source end to the target end.
 */
package layout.graph;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/** The points an edge runs through, from its source end to its target end. */
public class EdgePath {
    private final List<Point2D.Double> points = new ArrayList<>();

    public EdgePath() {
    }

    /**
     * Copies each point, so moving points of the copy leaves other unchanged.
     */
    public EdgePath(EdgePath other) {
        for (Point2D.Double p : other.points) {
            points.add(new Point2D.Double(p.x, p.y));
        }
    }

    public void add(double x, double y) {
        points.add(new Point2D.Double(x, y));
    }

    public void reverse() {
        java.util.Collections.reverse(points);
    }

    /**
     * Adds other's point objects themselves, not copies, so later moves of them show in both
     * paths.
     */
    public void append(EdgePath other) {
        points.addAll(other.points);
    }

    /**
     * Returns the live list, so callers such as OrientationStage move stored points directly.
     */
    public List<Point2D.Double> getPoints() {
        return points;
    }
}
