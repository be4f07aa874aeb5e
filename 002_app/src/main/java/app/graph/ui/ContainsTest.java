package app.graph.ui;

/** Says whether a point lies on a node. */
public interface ContainsTest {
    boolean contains(ConfigurableNodeRealizer node, double x, double y);
}
