package app.model;

/** A name for the graph model (the real class is graph.base.Graph). */
public class BaseGraph extends s.graph.BaseGraph {
    protected BaseGraph() {
    }
}
