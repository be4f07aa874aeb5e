package layout.stages;

/** A node's box in a layout: its top-left corner and its size, which a layout may change. */
public class NodeBounds extends app.geom.Box {
    public NodeBounds(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
