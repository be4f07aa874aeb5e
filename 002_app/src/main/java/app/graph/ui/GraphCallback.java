package app.graph.ui;

import s.graph.BaseGraph;

/** Called with a graph that has just been shown or changed. */
public interface GraphCallback {
    void onChange(BaseGraph graph);
}
