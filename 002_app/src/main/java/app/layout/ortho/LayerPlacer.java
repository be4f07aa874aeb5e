/*
 * Gives each node a top-left corner, layer by layer. Each row is placed below the previous one,
 * lower by that row's tallest node plus verticalSpacing. Nodes in a row are packed rightwards from
 * x = 0, with no regard to other rows.
 */
package app.layout.ortho;

import app.graph.BooleanNodeMap;
import app.graph.Cell;
import app.graph.Cluster;
import app.graph.Node;
import app.graph.NodeMap;
import layout.stages.LayoutGraph;
import layout.stages.NodeBounds;

/**
 * Places the layers top to bottom and each layer's nodes left to right in their order, keeping
 * the node spacing plus the room asked for under LEFT and RIGHT between neighbours.
 */
public class LayerPlacer implements LayoutStage {
    private double horizontalSpacing = 10;
    private double verticalSpacing = 30;
    private double nodeSpacing = 20;
    private double labelSpacing = 5;

    public void layout(LayoutGraph graph, Cluster[] layers, BooleanNodeMap layerIds) {
        // Either map may be absent, and then that room counts as 0.
        BooleanNodeMap left = graph.getDataProvider(LEFT);
        BooleanNodeMap right = graph.getDataProvider(RIGHT);
        double y = 0;
        for (Cluster layer : layers) {
            double x = 0;
            double height = 0;
            for (Cell c = layer.firstCell(); c != null; c = c.next()) {
                Node v = (Node) c.getValue();
                NodeBounds b = graph.getNodeBounds(v);
                // Left room shifts a node before it is placed, and right room is added after its
                // width. For widths 40 and 30, nodeSpacing 20, right room 5 on the first node and
                // left room 10 on the second, the nodes sit at x = 0 and x = 75.
                x += left == null ? 0 : left.getDouble(v);
                b.setLocation(x, y);
                x += b.getWidth() + nodeSpacing + (right == null ? 0 : right.getDouble(v));
                height = Math.max(height, b.getHeight());
            }
            y += height + verticalSpacing;
        }
    }

    public void setGraph(NodeMap layerMap) {
    }

    public void setHorizontalSpacing(double d) { horizontalSpacing = d; }
    public void setVerticalSpacing(double d) { verticalSpacing = d; }
    public void setNodeSpacing(double d) { nodeSpacing = d; }
    public void setLabelSpacing(double d) { labelSpacing = d; }
}
