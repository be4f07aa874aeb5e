package app.model;

import java.util.List;

/** A name for the edge cursor (the real class is graph.base.EdgeCursor), read as an iterator. */
public class EdgeCursor extends app.graph.EdgeCursor {
    protected EdgeCursor(List<? extends graph.base.Edge> edges) {
        super(edges);
    }

    public boolean hasNext() {
        return ok();
    }
}
