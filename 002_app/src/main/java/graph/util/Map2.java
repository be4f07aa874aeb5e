package graph.util;

/** A data map whose values are computed by get. layout.util.Map2 is a name for it. */
public abstract class Map2 implements layout.graph.BooleanNodeMap {
    public abstract Object get(Object key);
}
