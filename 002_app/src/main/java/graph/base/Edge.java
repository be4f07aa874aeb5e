package graph.base;

import java.util.List;

/**
 * The graph model's edge. This is the real edge class; app.graph.Edge and layout.graph.Edge are
 * names for it (subclasses), and every edge a graph creates is a layout.graph.Edge.
 */
public class Edge {
    final Graph graph;
    int index;
    layout.graph.Node source;
    layout.graph.Node target;

    protected Edge(Graph graph, layout.graph.Node source, layout.graph.Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public int index() {
        return index;
    }

    public layout.graph.Node source() {
        return source;
    }

    public layout.graph.Node target() {
        return target;
    }

    public layout.graph.Node opposite(Node node) {
        return node == source ? target : source;
    }

    public boolean isLoop() {
        return source == target;
    }

    public layout.graph.Edge nextOutEdge() {
        return next(((Node) source).out);
    }

    public layout.graph.Edge nextInEdge() {
        return next(((Node) target).in);
    }

    /** Next edge at the node whose firstEdge() started the walk. */
    public layout.graph.Edge nextAtNode() {
        Node at = graph.walkNode != null ? graph.walkNode : source;
        return next(at.edgeList());
    }

    private layout.graph.Edge next(List<layout.graph.Edge> list) {
        int i = list.indexOf(this);
        return i >= 0 && i + 1 < list.size() ? list.get(i + 1) : null;
    }

    public String toString() {
        return source + "->" + target;
    }
}
