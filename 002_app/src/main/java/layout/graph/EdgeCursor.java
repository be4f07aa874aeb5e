package layout.graph;

import java.util.List;

/** A name for the edge cursor (the real class is graph.base.EdgeCursor). */
public class EdgeCursor extends app.graph.model.EdgeCursor {
    public EdgeCursor(List<? extends graph.base.Edge> edges) {
        super(edges);
    }
}
