package app.layout2;

import app.graph.Graph;

/** Marks the selected edges as the ones to route. */
class SelectedEdgesFilter implements layout.graph.BooleanNodeMap {
    private final ChannelEdgeRouterProvider provider;
    private final Graph graph;

    SelectedEdgesFilter(ChannelEdgeRouterProvider provider, Graph graph) {
        this.provider = provider;
        this.graph = graph;
    }

    public Object get(Object edge) {
        return graph.isSelected(edge);
    }
}
