package layout.graph;

/** A name for the graph model's edge (the real class is graph.base.Edge); graphs create these. */
public class Edge extends app.graph.model.Edge {
    public Edge(graph.base.Graph graph, Node source, Node target) {
        super(graph, source, target);
    }
}
