/*
 * After the core layout, removes from each edge's bend list every point equal to the one before
 * it, so a run of repeated points shrinks to one.
 */
package layout.stages;

import java.awt.geom.Point2D;
import java.util.List;

import layout.graph.EdgeCursor;

/** After the core, drops bends that repeat the point before them. */
public class PostProcessingStage extends LayoutStage {
    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            List<Point2D.Double> bends = graph.getPath(ec.current()).getPoints();
            // Walking from the end keeps the indices still to be checked valid after a removal;
            // index 0 is never removed.
            for (int i = bends.size() - 1; i > 0; i--) {
                if (bends.get(i).equals(bends.get(i - 1))) {
                    bends.remove(i);
                }
            }
        }
    }
}
