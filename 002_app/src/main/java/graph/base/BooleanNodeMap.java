package graph.base;

/**
 * Read side of a data map keyed by nodes or edges (a data provider). app.graph.BooleanNodeMap and
 * layout.graph.BooleanNodeMap are names for it.
 */
public interface BooleanNodeMap {
    Object get(Object key);

    default boolean getBool(Object key) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : v != null && !(v instanceof Number && ((Number) v).doubleValue() == 0);
    }

    default int getInt(Object key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    default double getDouble(Object key) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }
}
