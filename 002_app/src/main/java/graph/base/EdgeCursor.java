package graph.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of edges. The real edge cursor; app.graph.EdgeCursor and
 * layout.graph.EdgeCursor are names for it.
 */
public class EdgeCursor {
    private final List<? extends Edge> edges;
    private int pos;

    protected EdgeCursor(List<? extends Edge> edges) {
        this.edges = new ArrayList<>(edges);
    }

    public boolean ok() {
        return pos < edges.size();
    }

    public boolean valid() {
        return ok();
    }

    public boolean isValid() {
        return ok();
    }

    public layout.graph.Edge current() {
        return (layout.graph.Edge) edges.get(pos);
    }

    public layout.graph.Edge edge() {
        return current();
    }

    public void next() {
        pos++;
    }

    public void advance() {
        pos++;
    }

    public int size() {
        return edges.size();
    }
}
