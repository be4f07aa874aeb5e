package layout.stages;

import java.awt.geom.Point2D;
import java.util.List;

import layout.geom.Interval;
import layout.graph.EdgePath;

/**
 * An edge's shape: its end points relative to the node centres and its bends. Subclasses (an
 * edge as drawn) give their own points by overriding getStartPoint, getEndPoint and getPoint.
 */
public class EdgeGeometry {
    private final List<Point2D.Double> bends;

    public EdgeGeometry(EdgePath path) {
        this.bends = path.getPoints();
    }

    protected EdgeGeometry() {
        this.bends = java.util.Collections.emptyList();
    }

    public Interval getSourcePoint() {
        return new Interval(0, 0);
    }

    public Interval getTargetPoint() {
        return new Interval(0, 0);
    }

    public app.geom.Interval getStartPoint() {
        return getSourcePoint();
    }

    public app.geom.Interval getEndPoint() {
        return getTargetPoint();
    }

    public int getPointCount() {
        return bends.size();
    }

    public app.geom.Interval getPoint(int i) {
        return getBend(i);
    }

    public int getBendCount() {
        return bends.size();
    }

    public Interval getBend(int i) {
        Point2D.Double p = bends.get(i);
        return new Interval(p.x, p.y);
    }
}
