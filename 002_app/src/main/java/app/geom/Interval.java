package app.geom;

/**
 * A pair of numbers: a point (x, y) or a range (low, high). The real class; layout.geom.Interval
 * is a name for it.
 */
public class Interval {
    public final double x;
    public final double y;

    public Interval(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getLow() {
        return x;
    }

    public double getHigh() {
        return y;
    }

    /** The first coordinate, where the pair gives a position along one axis. */
    public double getCoordinate() {
        return x;
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
