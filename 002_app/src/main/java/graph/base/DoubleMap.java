package graph.base;

/** Double values per node or edge. */
public interface DoubleMap {
    double getDouble(Object key);

    void setDouble(Object key, double value);
}
