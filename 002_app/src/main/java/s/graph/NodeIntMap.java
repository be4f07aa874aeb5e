package s.graph;

/** A data map of ints that can be written. */
public interface NodeIntMap extends graph.base.BooleanNodeMap {
    void setInt(Object key, int value);
}
