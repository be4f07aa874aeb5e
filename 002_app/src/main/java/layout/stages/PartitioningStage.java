/*
 * After the core layout runs, collects each connected component with a depth-first search that
 * follows edges in both directions. It then measures the component's horizontal extent and shifts
 * it so that it starts `spacing` units right of the previous component's right edge. The first
 * component keeps its place. Node boxes and the bends of out-edges move by the same offset, so
 * edges travel with their nodes.
 */
package layout.stages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import graph.base.Node;
import layout.graph.Edge;
import layout.graph.EdgeCursor;

/** After the core, moves the connected components side by side so that they do not overlap. */
public class PartitioningStage extends LayoutStage {
    /**
     * Horizontal gap, in graph units, between one component's right edge and the next one's left
     * edge.
     */
    private double spacing = 20;

    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        Set<Node> seen = new HashSet<>();
        double nextX = 0;
        boolean first = true;
        for (Node start : graph.nodeArray()) {
            // `seen.add` both tests and marks. Start nodes are marked here and neighbours when
            // they are pushed, so each node lands in exactly one part.
            if (!seen.add(start)) {
                continue;
            }
            List<Node> part = new ArrayList<>();
            List<Node> todo = new ArrayList<>();
            todo.add(start);
            while (!todo.isEmpty()) {
                Node n = todo.remove(todo.size() - 1);
                part.add(n);
                for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
                    Edge e = ec.current();
                    Node o = e.opposite(n);
                    if (seen.add(o)) {
                        todo.add(o);
                    }
                }
            }
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            for (Node n : part) {
                NodeBounds b = graph.getNodeBounds(n);
                minX = Math.min(minX, b.getX());
                maxX = Math.max(maxX, b.getX() + b.getWidth());
            }
            // Example: if the first part spans x 0..100, `nextX` becomes 100 + 0 + 20 = 120; a
            // second part with `minX` 10 then gets `dx` 110 and starts at 120.
            double dx = first ? 0 : nextX - minX;
            for (Node n : part) {
                NodeBounds b = graph.getNodeBounds(n);
                b.setLocation(b.getX() + dx, b.getY());
                // Only out-edges are taken, so each edge, whose two ends lie in the same part, has
                // its bends moved once.
                for (EdgeCursor ec = n.outEdges(); ec.ok(); ec.next()) {
                    for (java.awt.geom.Point2D.Double p : graph.getPath(ec.current()).getPoints()) {
                        p.x += dx;
                    }
                }
            }
            nextX = maxX + dx + spacing;
            first = false;
        }
    }
}
