package app.geom;

/** A name for layout.geom.PathContext. */
public class PathContext extends layout.geom.PathContext {
    public PathContext(double width, double height) {
        super(width, height);
    }
}
