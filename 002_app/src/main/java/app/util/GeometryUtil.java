package app.util;

import java.awt.geom.Point2D;

/** Geometry helpers. */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** The centre as a point of its own (a copy the caller may keep). */
    public static Point2D getCenter(Point2D p) {
        return new Point2D.Double(p.getX(), p.getY());
    }
}
