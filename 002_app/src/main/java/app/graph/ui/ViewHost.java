package app.graph.ui;

/** What an interaction mode works in: a graph view. */
public interface ViewHost {
    GraphView getView();
}
