/*
 * Attaches one shared observer to each graph passed to onChange, and also adds it as an event
 * handler when the graph is a Graph.
 */
package app.graph.ui;

import s.graph.BaseGraph;

class GraphChangeListener implements GraphCallback {
    private final GraphObserver observer;
    
    GraphChangeListener(GraphObserver observer) {
        this.observer = observer;
    }

    public void onChange(BaseGraph someGraph) {
        someGraph.addObserver(observer);
        // This cast requires the observer to implement GraphEventHandler; otherwise it throws
        // after addObserver has already run.
        if (someGraph instanceof Graph)
            ((Graph)someGraph).addEventHandler((GraphEventHandler)observer);
    }
}
