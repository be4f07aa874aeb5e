/*
 * Wraps a target layout so that node boxes and edge geometry fall back to the graph's current
 * values wherever the layout returns null. Route layouts, edge infos and bounds come from the
 * layout alone, with no fallback.
 */
package app.graph.ui;

import java.awt.Rectangle;

import layout.stages.EdgeGeometry;
import layout.stages.EdgeInfo;
import layout.stages.LayoutGeometry;
import layout.stages.NodeBounds;
import layout.stages.RouteLayout;

/** A layout to animate to: the given one, with the graph's own state where it says nothing. */
class LayoutModelImpl implements LayoutGeometry {
    private final Graph graph;
    private final LayoutGeometry layout;

    LayoutModelImpl(Graph graph, LayoutGeometry layout) {
        this.graph = graph;
        this.layout = layout;
    }

    public NodeBounds getNodeBounds(Object node) {
        // A null here means the node keeps its present box during the animation.
        NodeBounds b = layout.getNodeBounds(node);
        return b != null ? b : graph.getNodeBounds(node);
    }

    public RouteLayout[] getRouteLayouts(Object node) {
        return layout.getRouteLayouts(node);
    }

    public EdgeGeometry getEdgeGeometry(Object edge) {
        EdgeGeometry g = layout.getEdgeGeometry(edge);
        return g != null ? g : graph.getEdgeGeometry(edge);
    }

    public EdgeInfo[] getEdgeInfos(Object edge) {
        return layout.getEdgeInfos(edge);
    }

    public Rectangle getBounds() {
        return layout.getBounds();
    }
}
