package app.geom;

/** A rectangle: x, y, width and height. The real class; layout.geom.Box is a name for it. */
public class Box {
    protected double x;
    protected double y;
    protected double width;
    protected double height;

    public Box(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
