/*
 * Keeps edges in the order they were added, without duplicates, and hands out cursors over them.
 */
package graph.base;

import java.util.ArrayList;
import java.util.List;

/** An ordered set of edges. layout.graph.EdgeSet is a name for it. */
public class EdgeSet {
    protected final List<layout.graph.Edge> edges = new ArrayList<>();

    public EdgeSet() {
    }

    public void add(Edge e) {
        // The contains test is a linear scan, so adding n edges costs O(n²) in total.
        if (!edges.contains(e)) {
            edges.add((layout.graph.Edge) e);
        }
    }

    public layout.graph.EdgeCursor cursor() {
        return new layout.graph.EdgeCursor(edges);
    }

    public void sort(java.util.Comparator<Object> order) {
        edges.sort(order);
    }

    public int size() {
        return edges.size();
    }
}
