/*
 * Accepts only objects the wrapped graph contains; each object must be a ControlPoint, or the cast
 * throws.
 */
package app.graph.ui;

import s.filter.ObjectFilter;

class NodeFilter implements ObjectFilter {
    private final Graph graph;

    NodeFilter(Graph graph) {
        this.graph = graph;
    }

    public boolean accept(Object obj) {
        return graph.contains((ControlPoint)obj);
    }
}
