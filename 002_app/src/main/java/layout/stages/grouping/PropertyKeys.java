package layout.stages.grouping;

/** Keys of the data maps the grouping stages read. */
public final class PropertyKeys {
    /** Marks group nodes (a boolean per node). */
    public static final Object GROUP_KEY = "layout.stages.grouping.GROUP";

    private PropertyKeys() {
    }
}
