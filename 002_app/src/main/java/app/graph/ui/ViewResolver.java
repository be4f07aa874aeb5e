package app.graph.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/** Finds the graph view an action was fired in. */
final class ViewResolver {
    private ViewResolver() {
    }

    /** The view that is the event's source or holds it, else the fallback. */
    static GraphView resolve(ActionEvent event, GraphView fallback) {
        Object source = event == null ? null : event.getSource();
        if (source instanceof GraphView) {
            return (GraphView) source;
        }
        if (source instanceof Component) {
            Component c = (Component) source;
            GraphView v = (GraphView) SwingUtilities.getAncestorOfClass(GraphView.class, c);
            if (v != null) {
                return v;
            }
        }
        return fallback;
    }
}
