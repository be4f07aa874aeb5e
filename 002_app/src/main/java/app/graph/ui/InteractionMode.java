package app.graph.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A way the mouse works on a graph view. A view hands its mouse events to its active mode; a
 * mode may hand over to another and give control back to its parent with reactivateParent.
 */
public class InteractionMode extends MouseAdapter {
    private GraphView view;
    private InteractionMode parent;
    protected MouseEvent lastPressEvent;

    public InteractionMode() {
    }

    public InteractionMode(ViewHost host) {
        this.view = host.getView();
    }

    void setView(GraphView view) {
        this.view = view;
    }

    public GraphView getView() {
        return view;
    }

    void setParent(InteractionMode parent) {
        this.parent = parent;
    }

    /** Makes the parent mode the view's active mode again (when there is one). */
    public void reactivateParent() {
        if (parent != null && view != null) {
            view.setActiveMode(parent);
        }
    }

    public Graph getGraph() {
        return view.getGraph();
    }

    public double toWorldX(int x) {
        return view.toWorldX(x);
    }

    public double toWorldY(int y) {
        return view.toWorldY(y);
    }

    public HitInfo getHitInfo(double x, double y) {
        return new HitInfo(getGraph(), x, y);
    }
}
