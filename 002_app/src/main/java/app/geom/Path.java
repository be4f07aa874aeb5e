package app.geom;

/** A label's box and its offset along its edge. The real class; layout.geom.Path is a name for it. */
public class Path extends Box {
    private double offset;

    public Path(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    public layout.geom.Box getBounds() {
        return new layout.geom.Box(x, y, width, height);
    }

    public double getOffset() {
        return offset;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }

    /** Moves the box so that its centre is at (cx, cy). */
    public void setCenter(double cx, double cy) {
        x = cx - width / 2;
        y = cy - height / 2;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Path)) {
            return false;
        }
        Path p = (Path) o;
        return x == p.x && y == p.y && width == p.width && height == p.height && offset == p.offset;
    }

    public int hashCode() {
        return java.util.Objects.hash(x, y, width, height, offset);
    }

    public String toString() {
        return "Path[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
