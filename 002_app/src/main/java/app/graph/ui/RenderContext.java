package app.graph.ui;

/** The graph view that is painting or handling an event on this thread. */
final class RenderContext {
    static final ThreadLocal<GraphView> current = new ThreadLocal<>();

    private RenderContext() {
    }
}
