package app.graph;

/** A name for the graph model's node (the real class is graph.base.Node). */
public class Node extends graph.base.Node {
    protected Node(graph.base.Graph graph) {
        super(graph);
    }
}
