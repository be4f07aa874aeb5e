package s.graph;

import java.util.ArrayList;
import java.util.List;

import app.graph.ui.GraphObserver;

/** A name for the graph model (the real class is graph.base.Graph) that tells observers of changes. */
public class BaseGraph extends app.graph.Graph {
    private final List<GraphObserver> observers = new ArrayList<>();

    protected BaseGraph() {
    }

    public void addObserver(GraphObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(GraphObserver observer) {
        observers.remove(observer);
    }

    protected void changed(Object what) {
        for (GraphObserver o : new ArrayList<>(observers)) {
            o.graphChanged(this, what);
        }
    }
}
