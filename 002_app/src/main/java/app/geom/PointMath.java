package app.geom;

import java.awt.geom.Rectangle2D;

/** Point and rectangle arithmetic. The real class; layout.geom.PointMath is a name for it. */
public class PointMath {
    protected PointMath() {
    }

    /** Stores the union of a and b in dest; an empty a is ignored. */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (a.getWidth() < 0 || a.getHeight() < 0) {
            dest.setRect(b);
        } else {
            Rectangle2D.union(a, b, dest);
        }
    }

    /**
     * The point (x, y) carried from the segment p1-p2 onto itself: it keeps its place along the
     * segment (projected), so it lies on the straight line between p1 and p2.
     */
    public static layout.geom.Interval blend(double x, double y, double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - x1) * dx + (y - y1) * dy) / len));
        return new layout.geom.Interval(x1 + t * dx, y1 + t * dy);
    }
}
