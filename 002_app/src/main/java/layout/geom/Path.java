package layout.geom;

/** A name for app.geom.Path. */
public class Path extends app.geom.Path {
    public Path(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
