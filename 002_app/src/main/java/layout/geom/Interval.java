package layout.geom;

/** A name for app.geom.Interval. */
public class Interval extends app.geom.Interval {
    public Interval(double x, double y) {
        super(x, y);
    }
}
