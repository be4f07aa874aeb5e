/*
 * Checks that every node has at most one out-edge and that there is no cycle, then orders the
 * nodes so each comes after every node with an edge into it. It calls placeChain on each node in
 * that order, so a subclass can build on data already stored for those earlier nodes. A node's row
 * is one more than the deepest row among its in-edge sources. Row heights and y offsets come from
 * node heights. Each group that ends in a node without an out-edge is then shifted to a running x,
 * and the boxes are written back to the graph's node bounds.
 */
package app.layout.placement;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.Edge;
import app.graph.Node;
import app.layout.Layouter;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Lays out graphs whose edges lead into chains (every node has at most one out-edge, no
 * cycles): each node is placed by placeChain after the nodes whose edges run into it, the nodes
 * go into rows by their distance from the start of their chain, and the finished groups are
 * set side by side.
 */
public abstract class AbstractNodePlacer implements Layouter {
    private LayoutGraph graph;
    /**
     * Filled during doLayout with placeChain's result for each node. getNodeData reads it, so a
     * subclass may only ask for nodes earlier in the order, which includes every source of an
     * in-edge.
     */
    private final Map<Node, NodeData> data = new HashMap<>();
    private double rowSpacing = 40;
    private double groupSpacing = 20;

    protected abstract byte getPlacementLevel(Node v);

    protected abstract NodeData placeChain(Node v, byte direction);

    protected NodeData createNodeData(Node v) {
        NodeBounds b = graph.getNodeBounds(v);
        return new NodeData(v, b.getWidth(), b.getHeight());
    }

    /**
     * Throws rather than returning null, so a placeChain that asks for a node not yet placed fails
     * at once.
     */
    protected NodeData getNodeData(Node v) {
        NodeData d = data.get(v);
        if (d == null) {
            throw new IllegalStateException("Node " + v + " has not been placed yet");
        }
        return d;
    }

    public boolean canLayout(LayoutGraph graph) {
        for (Node v : graph.nodeArray()) {
            if (v.outDegree() > 1) {
                return false;
            }
        }
        return order(graph) != null;
    }

    /** The nodes, each after all nodes with an edge into it; null when there is a cycle. */
    private static List<Node> order(LayoutGraph graph) {
        // waiting counts the in-edges not yet released. Nodes without in-edges start the list, and
        // a target joins it when its count reaches zero. Nodes on a cycle never reach zero, so the
        // list stays shorter than nodeCount and null is returned.
        Map<Node, Integer> waiting = new HashMap<>();
        List<Node> result = new ArrayList<>();
        for (Node v : graph.nodeArray()) {
            waiting.put(v, v.inDegree());
            if (v.inDegree() == 0) {
                result.add(v);
            }
        }
        // result grows while it is walked, so the index loop also visits nodes appended during the
        // loop.
        for (int i = 0; i < result.size(); i++) {
            for (Edge e = result.get(i).firstOutEdge(); e != null; e = e.nextOutEdge()) {
                if (waiting.merge(e.target(), -1, Integer::sum) == 0) {
                    result.add(e.target());
                }
            }
        }
        return result.size() == graph.nodeCount() ? result : null;
    }

    public void doLayout(LayoutGraph graph) {
        if (!canLayout(graph)) {
            throw new IllegalArgumentException("The graph is not a set of chains: a node has two out-edges or a cycle");
        }
        this.graph = graph;
        // Cleared for each run so entries from an earlier graph cannot answer getNodeData.
        data.clear();
        try {
            Map<Node, Integer> row = new HashMap<>();
            int rows = 0;
            for (Node v : order(graph)) {
                int r = 0;
                for (Edge e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
                    // Every source already has a row because order puts it first, so get never
                    // returns null here. Example: sources in rows 0 and 2 put v in row 3.
                    r = Math.max(r, row.get(e.source()) + 1);
                }
                row.put(v, r);
                rows = Math.max(rows, r + 1);
                data.put(v, placeChain(v, getPlacementLevel(v)));
            }
            double[] rowHeight = new double[rows];
            for (Node v : graph.nodeArray()) {
                rowHeight[row.get(v)] = Math.max(rowHeight[row.get(v)], graph.getNodeBounds(v).getHeight());
            }
            double[] rowY = new double[rows];
            for (int r = 1; r < rows; r++) {
                rowY[r] = rowY[r - 1] + rowHeight[r - 1] + rowSpacing;
            }
            double x = 0;
            for (Node v : graph.nodeArray()) {
                if (v.outDegree() != 0) {
                    continue;
                }
                NodeData d = data.get(v);
                // Shifts the whole group so its left border lands on x, then x moves past the
                // right border plus groupSpacing. Example: a group spanning -30..50 with x at 0
                // moves by 30 to 0..80, and the next x is 100 with the default spacing of 20.
                d.translate(x - d.getBorderLine(3).getValue(), 0);
                for (Map.Entry<Node, Rectangle2D.Double> en : d.boxes.entrySet()) {
                    Rectangle2D.Double box = en.getValue();
                    // Only each box's x is kept; y is the top of the box's row, so any y offsets
                    // placeChain set are replaced.
                    graph.getNodeBounds(en.getKey()).setLocation(box.x, rowY[row.get(en.getKey())]);
                }
                x = d.getBorderLine(1).getValue() + groupSpacing;
            }
        } finally {
            // graph is null again after doLayout returns or throws.
            this.graph = null;
        }
    }
}
