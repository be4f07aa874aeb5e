package app.graph;

/** A name for the graph model's edge (the real class is graph.base.Edge). */
public class Edge extends graph.base.Edge {
    protected Edge(graph.base.Graph graph, layout.graph.Node source, layout.graph.Node target) {
        super(graph, source, target);
    }
}
