package app.layout;

/** Spacing settings a tree router starts with. */
public class RouterOptions {
    public static final RouterOptions DEFAULT = new RouterOptions(20, 30);

    final double spacing;
    final double distance;

    public RouterOptions(double spacing, double distance) {
        this.spacing = spacing;
        this.distance = distance;
    }
}
