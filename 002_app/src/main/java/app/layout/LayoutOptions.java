package app.layout;

/** A name for RouterOptions, with its two stock settings. */
public class LayoutOptions extends RouterOptions {
    public static final LayoutOptions STANDARD = new LayoutOptions(20, 30);
    public static final LayoutOptions DEFAULT = STANDARD;

    public LayoutOptions(double spacing, double distance) {
        super(spacing, distance);
    }
}
