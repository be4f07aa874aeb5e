/*
 * For each selected edge that is not a loop, runs a breadth-first search over grid cells from the
 * source centre towards the target centre. Each step moves one cell in x or y and skips points
 * near other nodes. The first time the target cell is dequeued, the predecessor chain gives a path
 * with the fewest steps, and only its corners are stored as bends. If the search runs out of
 * cells, the edge's path is left as it was.
 */
package app.layout.router;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import app.layout.Layouter;
import layout.graph.BooleanNodeMap;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.EdgePath;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Routes each selected edge along a shortest orthogonal path on a grid that keeps the minimum
 * distance from all other nodes; the path's corners become the edge's bends.
 */
public class ShortestPathFinder implements Layouter {
    private Object selectionKey;
    private int minimumDistance = 10;
    private boolean gridRouting = true;
    private int gridSpacing = 10;
    private double edgeCrossingCost = 5;

    public void setSelectionKey(Object key) { selectionKey = key; }
    public int getMinimumDistance() { return minimumDistance; }
    public void setMinimumDistance(int d) { minimumDistance = d; }
    public boolean isGridRouting() { return gridRouting; }
    public void setGridRouting(boolean b) { gridRouting = b; }
    public int getGridSpacing() { return gridSpacing; }
    public void setGridSpacing(int d) { gridSpacing = d; }
    public void setEdgeCrossingCost(double d) { edgeCrossingCost = d; }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        BooleanNodeMap selected = selectionKey == null ? null : graph.getDataProvider(selectionKey);
        // The cell size is the grid spacing when grid routing is on and the spacing is positive;
        // otherwise it is 10.
        double step = gridRouting && gridSpacing > 0 ? gridSpacing : 10;
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Edge e = ec.current();
            if (selected != null && !selected.getBool(e) || e.isLoop()) {
                continue;
            }
            EdgePath path = route(graph, e, step);
            if (path != null) {
                graph.setPath(e, path);
            }
        }
    }

    private EdgePath route(LayoutGraph graph, Edge e, double step) {
        NodeBounds s = graph.getNodeBounds(e.source());
        NodeBounds t = graph.getNodeBounds(e.target());
        // The origin takes the smaller centre coordinate on each axis, so one end sits exactly on
        // a cell and the other is rounded to the nearest cell. Example with step 10: centres (0,0)
        // and (47,23) map to cells (0,0) and (5,2).
        double ox = Math.min(s.getCenterX(), t.getCenterX());
        double oy = Math.min(s.getCenterY(), t.getCenterY());
        int sx = (int) Math.round((s.getCenterX() - ox) / step);
        int sy = (int) Math.round((s.getCenterY() - oy) / step);
        int tx = (int) Math.round((t.getCenterX() - ox) / step);
        int ty = (int) Math.round((t.getCenterY() - oy) / step);
        // Limits the search to a square around the source whose half-width is 40 cells plus the
        // Manhattan distance to the target, so the search ends even when the target is
        // unreachable.
        int reach = 40 + Math.abs(tx - sx) + Math.abs(ty - sy);
        Map<Long, Long> from = new HashMap<>();
        ArrayDeque<long[]> todo = new ArrayDeque<>();
        // from maps each reached cell to the cell it was reached from. The source maps to null,
        // which stops the walk back in toPath. Each cell is entered at most once, so breadth-first
        // order makes its first predecessor a shortest one.
        from.put(key(sx, sy), null);
        todo.add(new long[]{sx, sy});
        int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!todo.isEmpty()) {
            long[] c = todo.poll();
            if (c[0] == tx && c[1] == ty) {
                return toPath(from, tx, ty, ox, oy, step);
            }
            for (int[] d : dirs) {
                int nx = (int) c[0] + d[0];
                int ny = (int) c[1] + d[1];
                if (Math.abs(nx - sx) > reach || Math.abs(ny - sy) > reach || from.containsKey(key(nx, ny))) {
                    continue;
                }
                // The source cell itself is never tested; only the neighbours added to the queue
                // are.
                if (blocked(graph, e, ox + nx * step, oy + ny * step)) {
                    continue;
                }
                from.put(key(nx, ny), key((int) c[0], (int) c[1]));
                todo.add(new long[]{nx, ny});
            }
        }
        return null;
    }

    private boolean blocked(LayoutGraph graph, Edge e, double x, double y) {
        for (Node n : graph.nodeArray()) {
            NodeBounds b = graph.getNodeBounds(n);
            // The edge's own ends never block, so the path may run inside them. Other nodes block
            // points strictly inside their bounds widened by minimumDistance on every side.
            boolean end = n == e.source() || n == e.target();
            double m = end ? 0 : minimumDistance;
            if (!end && x > b.getX() - m && x < b.getX() + b.getWidth() + m
                    && y > b.getY() - m && y < b.getY() + b.getHeight() + m) {
                return true;
            }
        }
        return false;
    }

    private static long key(int x, int y) {
        // x goes into the high 32 bits and y, masked to its unsigned 32 bits, into the low ones,
        // so negative coordinates stay distinct. toPath reads x back with k >> 32 and y with the
        // int cast. Example: (-1, 2) packs to 0xFFFFFFFF00000002.
        return ((long) x << 32) ^ (y & 0xffffffffL);
    }

    private static EdgePath toPath(Map<Long, Long> from, int tx, int ty, double ox, double oy, double step) {
        java.util.List<int[]> cells = new java.util.ArrayList<>();
        // Walks back from the target to the source, inserting each cell at the front so the list
        // runs source to target.
        for (Long k = key(tx, ty); k != null; k = from.get(k)) {
            cells.add(0, new int[]{(int) (k >> 32), (int) (long) k});
        }
        EdgePath path = new EdgePath();
        for (int i = 1; i + 1 < cells.size(); i++) {
            int[] a = cells.get(i - 1), b = cells.get(i), c = cells.get(i + 1);
            // A bend goes at each inner cell where the step direction changes. Example: cells
            // (0,0), (1,0), (1,1) give one bend at (ox + step, oy).
            boolean turn = (b[0] - a[0]) != (c[0] - b[0]) || (b[1] - a[1]) != (c[1] - b[1]);
            if (turn) {
                path.add(ox + b[0] * step, oy + b[1] * step);
            }
        }
        return path;
    }
}
