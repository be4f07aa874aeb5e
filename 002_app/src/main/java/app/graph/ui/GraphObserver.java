package app.graph.ui;

/** Told when a graph's nodes or edges change. */
public interface GraphObserver {
    void graphChanged(s.graph.BaseGraph graph, Object what);
}
