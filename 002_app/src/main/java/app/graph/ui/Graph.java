/*
 * Keeps the view-side state of a layout graph: shapes are made on first request per node or edge
 * key and dropped when the item is removed, and the selection is mirrored in a local set so that
 * only real changes count. Selection and label-selection changes fire selectionChanged to every
 * handler at once, or, between beginUpdate and the matching endUpdate, once when the outermost
 * update ends.
 */
package app.graph.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import s.D.hierarchy.NodeHierarchy;

/**
 * The graph a view shows and edits: the layout graph with a shape per node and edge, selection
 * of nodes, edges, bends, ports and labels, an optional group hierarchy, and the views to update.
 */
public class Graph extends LayoutGraph {
    private final List<GraphView> views = new ArrayList<>();
    private final Map<Object, NodeShape> shapes = new HashMap<>();
    private final Map<Object, EdgeShape> edgeShapes = new HashMap<>();
    private final Set<GraphLabel> selectedLabels = new HashSet<>();
    private final List<GraphEventHandler> handlers = new ArrayList<>();
    private final Set<Object> selection = new HashSet<>();
    private NodeHierarchy hierarchy;
    private int updates;
    private boolean selectionChanged;

    public NodeShape getShape(Object node) {
        // Created on first request and kept until removeNode, so repeated calls return the same
        // shape for a key.
        return shapes.computeIfAbsent(node, n -> new NodeShape(this, n));
    }

    public EdgeShape getEdgeShape(Object edge) {
        return edgeShapes.computeIfAbsent(edge, e -> new EdgeShape(this, (Edge) e));
    }

    public double getX(Object node) { return getNodeBounds(node).getX(); }
    public double getY(Object node) { return getNodeBounds(node).getY(); }
    public double getWidth(Object node) { return getNodeBounds(node).getWidth(); }
    public double getHeight(Object node) { return getNodeBounds(node).getHeight(); }

    void addView(GraphView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    void removeView(GraphView view) {
        views.remove(view);
    }

    public void updateViews() {
        for (GraphView v : views) {
            v.refresh();
        }
    }

    public void addEventHandler(GraphEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /** Holds selection events until the matching endUpdate. */
    public void beginUpdate() {
        // Updates nest: with two beginUpdate calls, a selection change, then one endUpdate, the
        // count is 1 and nothing fires; the second endUpdate brings it to 0 and fires once.
        updates++;
    }

    public void endUpdate() {
        // Nothing fires at the end of an update in which no selection changed.
        if (--updates == 0 && selectionChanged) {
            fireSelection();
        }
    }

    private void fireSelection() {
        selectionChanged = false;
        // Iterates a copy, so a handler may add handlers without disturbing this loop.
        for (GraphEventHandler h : new ArrayList<>(handlers)) {
            h.selectionChanged(this);
        }
    }

    public void setSelected(Object item, boolean on) {
        // The local set says whether anything changed; selecting an item already selected still
        // reaches the base graph but fires nothing.
        boolean changed = on ? selection.add(item) : selection.remove(item);
        super.setSelected(item, on);
        if (changed) {
            selectionChanged = true;
            if (updates == 0) {
                fireSelection();
            }
        }
    }

    public boolean hasSelection() {
        // Selected labels count too, even with no node, edge or bend selected.
        return !selection.isEmpty() || !selectedLabels.isEmpty();
    }

    public void unselectAll() {
        beginUpdate();
        try {
            // Copies the sets, since setSelected and setLabelSelected remove from them while
            // looping; the surrounding update makes all these removals one event.
            for (Object o : new ArrayList<>(selection)) {
                setSelected(o, false);
            }
            for (GraphLabel l : new ArrayList<>(selectedLabels)) {
                setLabelSelected(l, false);
            }
        } finally {
            endUpdate();
        }
    }

    public void setLabelSelected(GraphLabel label, boolean on) {
        if (on ? selectedLabels.add(label) : selectedLabels.remove(label)) {
            selectionChanged = true;
            if (updates == 0) {
                fireSelection();
            }
        }
    }

    public boolean isLabelSelected(GraphLabel label) {
        return selectedLabels.contains(label);
    }

    public app.graph.model.NodeIterator selectedNodes() {
        List<Node> list = new ArrayList<>();
        for (Node n : nodeArray()) {
            if (isSelected(n)) {
                list.add(n);
            }
        }
        return new app.graph.NodeCursor(list);
    }

    public app.graph.model.EdgeCursor selectedEdges() {
        List<Edge> list = new ArrayList<>();
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            if (isSelected(ec.current())) {
                list.add(ec.current());
            }
        }
        return new EdgeCursor(list);
    }

    /** True when the bend belongs to an edge of this graph. */
    public boolean contains(ControlPoint bend) {
        for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
            // The bend's edge must be one of this graph's edges and its shape must also belong to
            // this graph.
            if (ec.current() == bend.getEdgeShape().getEdge()) {
                return bend.getEdgeShape().graph == this;
            }
        }
        return false;
    }

    public NodeHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(NodeHierarchy hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void removeNode(graph.base.Node n) {
        // Deselects first, so outside an update handlers hear of it while the node is still in the
        // graph, and drops its shape so a later getShape makes a new one.
        setSelected(n, false);
        shapes.remove(n);
        super.removeNode(n);
    }

    public void removeEdge(graph.base.Edge e) {
        setSelected(e, false);
        edgeShapes.remove(e);
        super.removeEdge(e);
    }
}
