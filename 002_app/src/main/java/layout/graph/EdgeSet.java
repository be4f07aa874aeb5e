package layout.graph;

/** A name for the edge set (the real class is graph.base.EdgeSet). */
public class EdgeSet extends graph.base.EdgeSet {
    public EdgeSet(graph.base.EdgeCursor edges) {
        for (; edges.ok(); edges.next()) {
            add(edges.current());
        }
    }
}
