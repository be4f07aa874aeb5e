package app.layout;

/** The span of a subtree across the layout direction: where it starts and how long it is. */
public class Extent {
    private final double start;
    private final double length;

    public Extent(double start, double length) {
        this.start = start;
        this.length = length;
    }

    public double getStart() {
        return start;
    }

    public double getLength() {
        return length;
    }
}
