package app.graph.ui;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIterator;
import graph.base.Node;
import layout.stages.NodeBounds;

/** Puts new nodes next to their neighbours. */
final class NodePlacement {
    static final double GAP = 40;

    private NodePlacement() {
    }

    /**
     * Centres each node of the list under its neighbours when its edges come from them, or over
     * them when its edges go to them.
     */
    static void place(Graph graph, graph.base.Cluster nodes) {
        for (EdgeIterator it = nodes.nodes(); it.ok(); it.next()) {
            Node v = it.current();
            double sum = 0;
            double low = -Double.MAX_VALUE;
            double high = Double.MAX_VALUE;
            int count = 0;
            for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
                Edge e = ec.current();
                NodeBounds b = graph.getNodeBounds(e.opposite(v));
                sum += b.getCenterX();
                low = Math.max(low, b.getY() + b.getHeight());
                high = Math.min(high, b.getY());
                count++;
            }
            if (count == 0) {
                continue;
            }
            NodeBounds own = graph.getNodeBounds(v);
            double y = v.inDegree() > 0 ? low + GAP : high - GAP - own.getHeight();
            own.setLocation(sum / count - own.getWidth() / 2, y);
        }
    }
}
