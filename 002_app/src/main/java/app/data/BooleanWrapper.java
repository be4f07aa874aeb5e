package app.data;

/** A data map that gives the same value for every key. layout.util.BooleanWrapper is a name for it. */
public class BooleanWrapper implements layout.graph.BooleanNodeMap {
    private final Object value;

    protected BooleanWrapper(Object value) {
        this.value = value;
    }

    public static BooleanWrapper wrap(Object value) {
        return new BooleanWrapper(value);
    }

    public static BooleanWrapper create(Object value) {
        return new BooleanWrapper(value);
    }

    public Object get(Object key) {
        return value;
    }
}
