/*
 * Adapts a `Layouter` chain to callers holding `GraphAttributes`, which must in fact be a
 * `LayoutGraph`. `doLayout` runs the chain on the graph in place. `calcLayout` snapshots every
 * node box, runs the chain, copies the new boxes and puts the old ones back. It returns the copies
 * behind a `LayoutGeometry`.
 */
package layout.stages;

import java.util.HashMap;
import java.util.Map;

import layout.graph.GraphAttributes;

/** Runs a stage chain on a graph given as attributes plus geometry. */
class StageChainRunner {
    private final Layouter chain;

    StageChainRunner(Layouter chain) {
        this.chain = chain;
    }

    void doLayout(GraphAttributes graph, LayoutGeometry geometry) {
        chain.doLayout(toLayoutGraph(graph));
    }

    /** Lays the graph out and returns the result, leaving the graph's own boxes as they were. */
    LayoutGeometry calcLayout(GraphAttributes graph, LayoutGeometry geometry) {
        LayoutGraph g = toLayoutGraph(graph);
        // Snapshots are new `NodeBounds` objects, so the chain's moves of the live boxes do not
        // reach them.
        Map<Object, NodeBounds> before = new HashMap<>();
        for (layout.graph.Node n : g.nodeArray()) {
            NodeBounds b = g.getNodeBounds(n);
            before.put(n, new NodeBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
        }
        chain.doLayout(g);
        Map<Object, NodeBounds> result = new HashMap<>();
        for (layout.graph.Node n : g.nodeArray()) {
            NodeBounds b = g.getNodeBounds(n);
            // The result copy must be taken before the restore below overwrites the live box.
            result.put(n, new NodeBounds(b.getX(), b.getY(), b.getWidth(), b.getHeight()));
            NodeBounds old = before.get(n);
            // A node the chain added has no snapshot, so it keeps its laid-out box.
            if (old != null) {
                b.setLocation(old.getX(), old.getY());
                b.setSize(old.getWidth(), old.getHeight());
            }
        }
        return new LayoutGeometry() {
            public NodeBounds getNodeBounds(Object node) {
                return result.get(node);
            }

            // Unlike node boxes, route layouts, edge geometry and edge infos are read from `g` on
            // each call, so they show the state the chain left.
            public RouteLayout[] getRouteLayouts(Object node) {
                return g.getRouteLayouts(node);
            }

            public EdgeGeometry getEdgeGeometry(Object edge) {
                return g.getEdgeGeometry(edge);
            }

            public EdgeInfo[] getEdgeInfos(Object edge) {
                return g.getEdgeInfos(edge);
            }

            public java.awt.Rectangle getBounds() {
                // Unions every result box, and `getBounds` rounds the union outward to whole
                // numbers. Example: boxes (0, 0, 10, 10) and (20, 5, 10, 10) give (0, 0, 30, 15).
                // With no nodes the answer is null.
                java.awt.geom.Rectangle2D r = null;
                for (NodeBounds b : result.values()) {
                    java.awt.geom.Rectangle2D nb = new java.awt.geom.Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
                    r = r == null ? nb : r.createUnion(nb);
                }
                return r == null ? null : r.getBounds();
            }
        };
    }

    private static LayoutGraph toLayoutGraph(GraphAttributes graph) {
        // Any other `GraphAttributes` gets an `IllegalArgumentException` rather than a layout.
        if (!(graph instanceof LayoutGraph)) {
            throw new IllegalArgumentException("A stage chain runs on a LayoutGraph");
        }
        return (LayoutGraph) graph;
    }
}
