package app.graph;

/** A name for the graph model (the real class is graph.base.Graph). */
public class Graph extends graph.base.Graph {
    protected Graph() {
    }
}
