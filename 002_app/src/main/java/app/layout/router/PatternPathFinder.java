/*
 * For each selected edge that is not a loop, builds seven candidate bend lists between the two
 * node centres, scores each with cost, and stores the cheapest as the edge's path. The segments of
 * each chosen route are added to routed. An edge therefore pays crossing costs only for edges
 * handled before it in the graph's edge order. ChannelEdgeRouter also calls segments' sibling
 * nodeCrossings.
 */
package app.layout.router;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.layout.Layouter;
import layout.graph.BooleanNodeMap;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.EdgePath;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Routes each selected edge orthogonally along the cheapest of a few patterns (straight, the two
 * L shapes, the two Z shapes, a detour above or below the drawing); bends in the middle snap to
 * the grid when grid routing is on. Cost: bends times bend cost, plus node crossings and crossings of
 * edges already routed times their costs, plus the length.
 */
public class PatternPathFinder implements Layouter {
    /**
     * When null, every edge counts as selected.
     */
    private Object selectionKey;
    private double minimumDistance = 10;
    private boolean gridRouting = true;
    private double gridSpacing = 20;
    private double bendCost = 1;
    private double edgeCrossingCost = 5;
    private double nodeCrossingCost = 50;
    private double overlapCost;

    public void setSelectionKey(Object key) { selectionKey = key; }
    public double getMinimumDistance() { return minimumDistance; }
    public void setMinimumDistance(double d) { minimumDistance = d; }
    public boolean isGridRouting() { return gridRouting; }
    public void setGridRouting(boolean b) { gridRouting = b; }
    public double getGridSpacing() { return gridSpacing; }
    public void setGridSpacing(double d) { gridSpacing = d; }
    public double getBendCost() { return bendCost; }
    public void setBendCost(double d) { bendCost = d; }
    public double getEdgeCrossingCost() { return edgeCrossingCost; }
    public void setEdgeCrossingCost(double d) { edgeCrossingCost = d; }
    public double getNodeCrossingCost() { return nodeCrossingCost; }
    public void setNodeCrossingCost(double d) { nodeCrossingCost = d; }
    public double getOverlapCost() { return overlapCost; }
    public void setOverlapCost(double d) { overlapCost = d; }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        BooleanNodeMap selected = selectionKey == null ? null : graph.getDataProvider(selectionKey);
        List<Line2D> routed = new ArrayList<>();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            // && binds tighter than ||, so loops are skipped even when they are selected.
            if (selected != null && !selected.getBool(e) || e.isLoop()) {
                continue;
            }
            NodeBounds s = graph.getNodeBounds(e.source());
            NodeBounds t = graph.getNodeBounds(e.target());
            double sx = s.getCenterX(), sy = s.getCenterY(), tx = t.getCenterX(), ty = t.getCenterY();
            // Only the middle coordinates and the detour lines are snapped; the centres stay
            // exact. Example with grid 20: a mid x of 37 becomes 40.
            double mx = snap((sx + tx) / 2), my = snap((sy + ty) / 2);
            // top and bottom start from 0, so the detour lines lie outside y 0 as well as outside
            // all nodes. Example with the defaults: nodes spanning y 30..200 give above = snap(0 -
            // 20) = -20 and below = snap(220) = 220.
            double above = snap(top(graph) - 2 * minimumDistance), below = snap(bottom(graph) + 2 * minimumDistance);
            double[][][] patterns = {
                    {},
                    {{tx, sy}},
                    {{sx, ty}},
                    {{mx, sy}, {mx, ty}},
                    {{sx, my}, {tx, my}},
                    {{sx, above}, {tx, above}},
                    {{sx, below}, {tx, below}},
            };
            double best = Double.MAX_VALUE;
            // This default is kept only if no candidate costs less than Double.MAX_VALUE.
            double[][] bestBends = patterns[1];
            for (double[][] bends : patterns) {
                // The straight pattern is tried only when the centres share an x or a y; otherwise
                // a route with no bends would be diagonal.
                if (bends.length == 0 && sx != tx && sy != ty) {
                    continue;
                }
                double cost = cost(graph, e, sx, sy, tx, ty, bends, routed);
                // Strict < keeps the earlier pattern on a tie. Bend counts never fall along the
                // list, so the fewer-bend route wins.
                if (cost < best) {
                    best = cost;
                    bestBends = bends;
                }
            }
            EdgePath path = new EdgePath();
            for (double[] b : bestBends) {
                path.add(b[0], b[1]);
            }
            graph.setPath(e, path);
            routed.addAll(segments(sx, sy, tx, ty, bestBends));
        }
    }

    private static double top(LayoutGraph graph) {
        double y = 0;
        for (Node n : graph.nodeArray()) {
            y = Math.min(y, graph.getNodeBounds(n).getY());
        }
        return y;
    }

    private static double bottom(LayoutGraph graph) {
        double y = 0;
        for (Node n : graph.nodeArray()) {
            NodeBounds b = graph.getNodeBounds(n);
            y = Math.max(y, b.getY() + b.getHeight());
        }
        return y;
    }

    private double snap(double v) {
        // A spacing of 0 or less turns snapping off. Example: 37 with spacing 20 gives round(1.85)
        // * 20 = 40.
        return gridRouting && gridSpacing > 0 ? Math.round(v / gridSpacing) * gridSpacing : v;
    }

    private double cost(LayoutGraph graph, Edge e, double sx, double sy, double tx, double ty, double[][] bends,
                        List<Line2D> routed) {
        // Length is weighted by 0.001, so a 1000-unit route costs as much as one bend at the
        // default bendCost of 1. Node crossings are counted per segment, so a node hit by two
        // segments counts twice.
        double cost = bends.length * bendCost;
        for (Line2D seg : segments(sx, sy, tx, ty, bends)) {
            cost += seg.getP1().distance(seg.getP2()) * 0.001;
            cost += nodeCrossings(graph, e, seg, minimumDistance) * nodeCrossingCost;
            for (Line2D other : routed) {
                if (seg.intersectsLine(other)) {
                    cost += edgeCrossingCost;
                }
            }
        }
        return cost;
    }

    /**
     * Returns bends.length + 1 segments, running from the source centre through each bend to the
     * target centre.
     */
    static List<Line2D> segments(double sx, double sy, double tx, double ty, double[][] bends) {
        List<Line2D> result = new ArrayList<>();
        Point2D.Double prev = new Point2D.Double(sx, sy);
        for (double[] b : bends) {
            result.add(new Line2D.Double(prev.x, prev.y, b[0], b[1]));
            prev = new Point2D.Double(b[0], b[1]);
        }
        result.add(new Line2D.Double(prev.x, prev.y, tx, ty));
        return result;
    }

    /** How many nodes other than the edge's ends the segment passes through (with a margin). */
    static int nodeCrossings(LayoutGraph graph, Edge e, Line2D seg, double margin) {
        int count = 0;
        for (Node n : graph.nodeArray()) {
            // The edge's own ends are not counted, since every segment starts or ends inside one
            // of them.
            if (n == e.source() || n == e.target()) {
                continue;
            }
            NodeBounds b = graph.getNodeBounds(n);
            // Each node's bounds are widened by margin on every side, so a segment that passes
            // closer than margin counts as a crossing.
            Rectangle2D r = new Rectangle2D.Double(b.getX() - margin, b.getY() - margin,
                    b.getWidth() + 2 * margin, b.getHeight() + 2 * margin);
            if (r.intersectsLine(seg)) {
                count++;
            }
        }
        return count;
    }
}
