package app.layout2;

/** Marks every edge as one to route. */
class AllEdgesFilter implements layout.graph.BooleanNodeMap {
    private final ChannelEdgeRouterProvider provider;

    AllEdgesFilter(ChannelEdgeRouterProvider provider) {
        this.provider = provider;
    }

    public Object get(Object edge) {
        return Boolean.TRUE;
    }
}
