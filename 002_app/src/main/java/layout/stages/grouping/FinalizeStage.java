/*
 * After the core layout, takes the smallest x and y over the node boxes only. It shifts node
 * boxes, bend points and placed edge labels by that amount, so the leftmost and topmost node edges
 * land on 0.
 */
package layout.stages.grouping;

import java.awt.geom.Point2D;

import layout.geom.Box;
import layout.geom.Path;
import layout.graph.EdgeCursor;
import layout.graph.Node;
import layout.stages.LayoutGraph;
import layout.stages.LayoutStage;
import layout.stages.NodeBounds;

/** After the core, moves the whole drawing (nodes, bends, edge labels) so that it starts at (0, 0). */
public class FinalizeStage extends LayoutStage {
    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (Node n : graph.nodeArray()) {
            NodeBounds b = graph.getNodeBounds(n);
            minX = Math.min(minX, b.getX());
            minY = Math.min(minY, b.getY());
        }
        // With no nodes the minima stay at `Double.MAX_VALUE`, so the stage returns before
        // subtracting them.
        if (graph.nodeCount() == 0) {
            return;
        }
        for (Node n : graph.nodeArray()) {
            NodeBounds b = graph.getNodeBounds(n);
            b.setLocation(b.getX() - minX, b.getY() - minY);
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            for (Point2D.Double p : graph.getPath(ec.current()).getPoints()) {
                p.setLocation(p.x - minX, p.y - minY);
            }
            Path label = graph.getPlacedLabel(ec.current());
            if (label != null) {
                Box box = label.getBounds();
                // The label is re-centred from its own box. Example: a 20 by 10 box at (40, 10)
                // with minimum (30, 5) gets centre (20, 10).
                label.setCenter(box.getX() + box.getWidth() / 2 - minX, box.getY() + box.getHeight() / 2 - minY);
            }
        }
    }
}
