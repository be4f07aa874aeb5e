package app.layout2;

import app.graph.Graph;

/** Marks the edges at a selected node as the ones to route. */
class SelectedNodesEdgeFilter implements layout.graph.BooleanNodeMap {
    private final ChannelEdgeRouterProvider provider;
    private final Graph graph;

    SelectedNodesEdgeFilter(ChannelEdgeRouterProvider provider, Graph graph) {
        this.provider = provider;
        this.graph = graph;
    }

    public Object get(Object edge) {
        graph.base.Edge e = (graph.base.Edge) edge;
        return graph.isSelected(e.source()) || graph.isSelected(e.target());
    }
}
