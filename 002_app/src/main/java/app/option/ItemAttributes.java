package app.option;

/** Attribute keys of option items. */
public final class ItemAttributes {
    public static final String MIN_VALUE = "MIN_VALUE";
    public static final String MAX_VALUE = "MAX_VALUE";

    private ItemAttributes() {
    }
}
