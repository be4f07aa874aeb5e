package app.model;

/** A name for the graph model's edge (the real class is graph.base.Edge), with its ends by name. */
public class Edge extends app.graph.Edge {
    protected Edge(graph.base.Graph graph, layout.graph.Node source, layout.graph.Node target) {
        super(graph, source, target);
    }

    public layout.graph.Node getSourceNode() {
        return source();
    }

    public layout.graph.Node getTargetNode() {
        return target();
    }
}
