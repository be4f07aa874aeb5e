package app.model;

/** A name for the graph model's node (the real class is graph.base.Node). */
public class Node extends s.graph.Node {
    protected Node(graph.base.Graph graph) {
        super(graph);
    }
}
