/*
 * Gives app.geom.Bounds a name in layout.geom, passing both constructors straight to it.
 */
package layout.geom;

/** A name for app.geom.Bounds. */
public class Bounds extends app.geom.Bounds {
    public Bounds(double value) {
        super(value);
    }

    public Bounds(double min, double max, double value) {
        super(min, max, value);
    }
}
