package graph.base;

/** Integer values per node; getInt(int) reads by node index. */
public interface NodeIntMap {
    void set(Object node, int value);

    int getInt(Object node);

    int getInt(int nodeIndex);
}
