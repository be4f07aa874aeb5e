package app.graph.ui;

/** Told when the selection of a graph changes. */
public interface GraphEventHandler {
    void selectionChanged(Graph graph);
}
