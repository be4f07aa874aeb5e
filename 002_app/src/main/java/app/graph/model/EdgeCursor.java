package app.graph.model;

import java.util.List;

/** A name for the edge cursor (the real class is graph.base.EdgeCursor). */
public class EdgeCursor extends app.model.EdgeCursor {
    protected EdgeCursor(List<? extends graph.base.Edge> edges) {
        super(edges);
    }
}
