package layout.geom;

/** A name for app.geom.PointMath. */
public class PointMath extends app.geom.PointMath {
    private PointMath() {
    }
}
