package app.layout.ortho;

import app.graph.BooleanNodeMap;
import app.graph.Cluster;
import app.graph.NodeMap;
import layout.stages.LayoutGraph;

/**
 * A step of a layered orthogonal layout: it gets the layers (lists of nodes, top to bottom, each
 * in left-to-right order) and the layer of each node, and sets coordinates.
 */
public interface LayoutStage {
    /** Data map key: room to keep free to the left of a node (a double per node). */
    Object LEFT = "app.layout.ortho.LayoutStage.LEFT";
    /** Data map key: room to keep free to the right of a node (a double per node). */
    Object RIGHT = "app.layout.ortho.LayoutStage.RIGHT";

    void layout(LayoutGraph graph, Cluster[] layers, BooleanNodeMap layerIds);

    void setGraph(NodeMap layerMap);

    void setHorizontalSpacing(double d);

    void setVerticalSpacing(double d);

    void setNodeSpacing(double d);

    void setLabelSpacing(double d);
}
