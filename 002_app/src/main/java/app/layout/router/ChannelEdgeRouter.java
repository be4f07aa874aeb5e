/*
 * Runs a path finder over the graph, by default a PatternPathFinder that reads the map under
 * AFFECTED_EDGES, and then spreads apart vertical segments of the routed edges. With routing
 * policy 1, the map under AFFECTED_EDGES is swapped for a filter while the path finder runs and is
 * put back afterwards. The path finder then sees only those selected edges whose straight centre
 * line crosses another node. The spreading pass uses the map as it was before the swap.
 */
package app.layout.router;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

import app.layout.Layouter;
import graph.base.BooleanNodeMap;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Routes the edges marked in AFFECTED_EDGES with its path finder, then spreads edges that run in
 * one channel (vertical segments at the same x that overlap) to the minimum distance. With routing
 * policy 1 only edges whose straight line crosses another node are routed.
 */
public class ChannelEdgeRouter implements Layouter {
    public static final Object AFFECTED_EDGES = "app.layout.router.ChannelEdgeRouter.AFFECTED_EDGES";

    private Layouter pathFinder;
    private EdgeLayouter edgeLayouter = new EdgeLayouter();
    private byte routingPolicy;

    public ChannelEdgeRouter() {
        // The finder reads the same key, which is what lets the filter installed by doLayout take
        // effect.
        PatternPathFinder finder = new PatternPathFinder();
        finder.setSelectionKey(AFFECTED_EDGES);
        pathFinder = finder;
    }

    public Layouter getPathFinder() {
        return pathFinder;
    }

    public void setPathFinder(Layouter pathFinder) {
        this.pathFinder = pathFinder;
    }

    public void setEdgeLayouter(EdgeLayouter edgeLayouter) {
        this.edgeLayouter = edgeLayouter;
    }

    public void setRoutingPolicy(byte routingPolicy) {
        this.routingPolicy = routingPolicy;
    }

    public byte getRoutingPolicy() {
        return routingPolicy;
    }

    public boolean canLayout(LayoutGraph graph) {
        return pathFinder != null;
    }

    public void doLayout(LayoutGraph graph) {
        BooleanNodeMap affected = graph.getDataProvider(AFFECTED_EDGES);
        if (routingPolicy == 1) {
            BooleanNodeMap outer = affected;
            // The lambda captures the original map as outer. When it is null every edge counts, so
            // only the crossing test remains.
            graph.addDataProvider(AFFECTED_EDGES, (layout.graph.BooleanNodeMap) e ->
                    (outer == null || outer.getBool(e)) && crossesNode(graph, (Edge) e));
        }
        try {
            pathFinder.doLayout(graph);
        } finally {
            // Restored in finally, so a path finder that throws does not leave the filter
            // installed.
            graph.addDataProvider(AFFECTED_EDGES, affected);
        }
        spreadChannels(graph, affected);
    }

    private static boolean crossesNode(LayoutGraph graph, Edge e) {
        NodeBounds s = graph.getNodeBounds(e.source());
        NodeBounds t = graph.getNodeBounds(e.target());
        Line2D line = new Line2D.Double(s.getCenterX(), s.getCenterY(), t.getCenterX(), t.getCenterY());
        // Margin 0 tests the bare node bounds, unlike the cost in PatternPathFinder, which widens
        // them by its minimum distance.
        return PatternPathFinder.nodeCrossings(graph, e, line, 0) > 0;
    }

    /** Moves overlapping vertical bend pairs at the same x apart by the minimum distance. */
    private void spreadChannels(LayoutGraph graph, BooleanNodeMap affected) {
        // The gap comes from edgeLayouter, not from the path finder's own minimum distance.
        double d = edgeLayouter.getMinimumDistance();
        java.util.List<Point2D.Double[]> placed = new java.util.ArrayList<>();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            if (affected != null && !affected.getBool(e)) {
                continue;
            }
            List<Point2D.Double> bends = graph.getPath(e).getPoints();
            // Only pairs of consecutive path points with equal x count as vertical segments.
            for (int i = 0; i + 1 < bends.size(); i++) {
                Point2D.Double a = bends.get(i), b = bends.get(i + 1);
                if (a.x != b.x) {
                    continue;
                }
                double x = a.x;
                boolean moved = true;
                // A move can bring the segment close to another placed segment, so the scan
                // repeats until a full pass moves nothing; x only ever grows. Example with d at
                // 10: a segment placed at x 100 over y 0..50 pushes a new segment at x 105 over y
                // 20..80 to x 110.
                while (moved) {
                    moved = false;
                    for (Point2D.Double[] p : placed) {
                        if (Math.abs(p[0].x - x) < d && overlap(p[0].y, p[1].y, a.y, b.y)) {
                            x = p[0].x + d;
                            moved = true;
                        }
                    }
                }
                a.x = x;
                b.x = x;
                // The point objects themselves are stored, so later segments compare against the
                // moved x.
                placed.add(new Point2D.Double[]{a, b});
            }
        }
    }

    private static boolean overlap(double a0, double a1, double b0, double b1) {
        // True only when the open y ranges share some length; ranges that just touch at an end do
        // not overlap. Either end of a range may be the larger one.
        return Math.max(Math.min(a0, a1), Math.min(b0, b1)) < Math.min(Math.max(a0, a1), Math.max(b0, b1));
    }
}
