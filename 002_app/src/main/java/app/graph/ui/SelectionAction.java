/*
 * When fired, this Swing action takes the graph's selected nodes, creates one new node, links it
 * by an edge to each of them, places it, and leaves it as the only selection. The protected steps
 * run in a fixed order (collect, compute, prepare, apply) inside beginUpdate/endUpdate, so
 * subclasses can override any one of them. The view is resolved from the event, with the
 * constructor's viewer as the fallback.
 */
package app.graph.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import s.D.hierarchy.NodeHierarchy;
import s.graph.Cluster;
import s.graph.EdgeIterator;
import s.graph.Node;
import s.graph.NodeIntMap;

class SelectionAction extends AbstractAction {
    GraphView viewer;
    
    /**
     * True makes each edge run from a candidate to the new node; false makes it run from the new
     * node to each candidate.
     */
    boolean toggle;
    
    public SelectionAction(GraphView viewer, boolean toggle) {
        this.viewer = viewer;
        this.toggle = toggle;
    }
    
    public void actionPerformed(ActionEvent event) {
        GraphView view = getViewer(event);
        if (view != null) {
            performSelect(view);
            // All views are updated even when nothing was selected and performSelect changed
            // nothing.
            view.getGraph().updateViews();
        }
    }
    
    public void performSelect(GraphView view) {
        Graph graph = view.getGraph();
        Cluster candidates = collectSelectable(graph);
        // With no selected nodes, no node is created and the view's bounds are not recomputed.
        if (!candidates.isEmpty()) {
            graph.beginUpdate();
            try {
                Cluster selection = computeSelection(graph, candidates);
                prepare(graph, selection, candidates);
                applySelection(graph, selection, candidates);
            } finally {
                graph.endUpdate();
            }
            view.updateBounds();
            view.refresh();
        }
    }
    
    
    protected Cluster computeSelection(Graph graph, Cluster candidates) {
        Cluster selection = new Cluster();
        // performSelect has already checked for emptiness; this guard covers direct calls from
        // subclasses.
        if (candidates.size() > 0) {
            Node startNode = graph.createNode();
            selection.add(startNode);
            NodeIntMap nameCount = graph.createNodeMap();
            ArrayList l = new ArrayList();
            NodeHierarchy c = graph.getHierarchy();
            int c2 = 0; // candidates without a parent group
            for (EdgeIterator it = candidates.cursor(); it.hasNode(); it.next()) {
                Node current = it.node();
                if (toggle)
                    graph.createEdge(current, startNode);
                else
                    graph.createEdge(startNode, current);
                // A missing hierarchy counts every candidate as ungrouped.
                Node cluster = (c == null) ? null : c.getParent(current);
                if (cluster == null) {
                    c2++;
                } else {
                    int x = nameCount.getInt(cluster);
                    // A count of zero means this group was not seen before, so the list holds each
                    // group once, in first-seen order.
                    if (x == 0)
                        l.add(cluster);
                    nameCount.setInt(cluster, x+1);
                }
            }
            int maxCount = 0;
            Node maxNode = null;
            for (Iterator it = l.iterator(); it.hasNext();) {
                Node cluster = (Node)it.next();
                int x = nameCount.getInt(cluster);
                // The strict comparison keeps the earliest group when two groups tie.
                if (maxCount < x) {
                    maxCount = x;
                    maxNode = cluster;
                }
            }
            // the new node joins the group holding most of the candidates
            if (maxCount > c2)
                c.moveToGroup(selection, maxNode);
        }
        return selection;
    }
    
    
    protected Cluster collectSelectable(Graph graph) {
        Cluster filteredSelection = new Cluster();
        for (EdgeIterator it = graph.nodes(); it.hasNode(); it.next()) {
            Node node = it.node();
            if (graph.isSelected(node)) {
                filteredSelection.add(node);
            }
        }
        return filteredSelection;
    }

    protected void prepare(Graph graph, Cluster selection, Cluster candidates) {
        // Only the new node is placed; the candidates keep their positions.
        NodePlacement.place(graph, selection);
    }

    protected void applySelection(Graph graph, Cluster selection, Cluster candidates) {
        // The earlier selection, including the candidates themselves, is cleared before the new
        // node is selected.
        graph.unselectAll();
        for (EdgeIterator it = selection.cursor(); it.hasNode(); it.next()) {
            graph.setSelected(it.node(), true);
        }
    }

    protected GraphView getViewer(ActionEvent event) {
        return ViewResolver.resolve(event, viewer);
    }

}
