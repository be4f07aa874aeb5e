package layout.graph;

/** A name for the graph model's node (the real class is graph.base.Node); graphs create these. */
public class Node extends app.graph.model.Node {
    public Node(graph.base.Graph graph) {
        super(graph);
    }
}
