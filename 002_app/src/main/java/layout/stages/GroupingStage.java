/*
 * Runs the core layouter first, then resizes each group node so that it encloses the boxes of its
 * out-edge targets plus an inset margin; a graph without GROUP_KEY data keeps the core's result.
 */
package layout.stages;

import layout.graph.BooleanNodeMap;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.Node;
import layout.stages.grouping.PropertyKeys;

/** After the core, grows each group node (PropertyKeys.GROUP_KEY) around the nodes it points to. */
public class GroupingStage extends LayoutStage {
    /**
     * Margin added on every side of the enclosed boxes.
     */
    private double inset = 10;

    public void doLayout(LayoutGraph graph) {
        runCore(graph);
        BooleanNodeMap groups = graph.getDataProvider(PropertyKeys.GROUP_KEY);
        if (groups == null) {
            return;
        }
        for (Node g : graph.nodeArray()) {
            // Without an out-edge the extremes below would keep their starting values and give a
            // huge negative box, so such groups are skipped.
            if (!groups.getBool(g) || g.outDegree() == 0) {
                continue;
            }
            // Example: targets at (0,0,30,30) and (50,10,30,30) give x0=0, y0=0, x1=80, y1=40;
            // with inset 10 the group box becomes (-10,-10,100,60).
            double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
            for (EdgeCursor ec = g.outEdges(); ec.ok(); ec.next()) {
                Edge e = ec.current();
                NodeBounds b = graph.getNodeBounds(e.target());
                x0 = Math.min(x0, b.getX());
                y0 = Math.min(y0, b.getY());
                x1 = Math.max(x1, b.getX() + b.getWidth());
                y1 = Math.max(y1, b.getY() + b.getHeight());
            }
            NodeBounds gb = graph.getNodeBounds(g);
            gb.setLocation(x0 - inset, y0 - inset);
            gb.setSize(x1 - x0 + 2 * inset, y1 - y0 + 2 * inset);
        }
    }
}
