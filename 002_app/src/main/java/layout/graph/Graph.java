package layout.graph;

/** A name for the graph model (the real class is graph.base.Graph). */
public class Graph extends app.model.BaseGraph implements GraphAttributes {
    protected Graph() {
    }
}
