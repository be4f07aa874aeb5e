package layout.geom;

/** The size of the label being placed. The real class; app.geom.PathContext is a name for it. */
public class PathContext {
    private final double width;
    private final double height;

    public PathContext(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
