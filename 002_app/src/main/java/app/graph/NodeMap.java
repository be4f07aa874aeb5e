package app.graph;

/** A data map that can also be written. */
public interface NodeMap extends layout.graph.BooleanNodeMap, s.graph.NodeIntMap {
    void set(Object key, Object value);

    void setInt(Object key, int value);
}
