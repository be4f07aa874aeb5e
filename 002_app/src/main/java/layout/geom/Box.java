package layout.geom;

/** A name for app.geom.Box. */
public class Box extends app.geom.Box {
    public Box(double x, double y, double width, double height) {
        super(x, y, width, height);
    }
}
