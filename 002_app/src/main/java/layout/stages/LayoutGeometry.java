package layout.stages;

import java.awt.Rectangle;

/** Where a layout puts each node, each edge's bends, and the labels. */
public interface LayoutGeometry {
    NodeBounds getNodeBounds(Object node);

    RouteLayout[] getRouteLayouts(Object node);

    EdgeGeometry getEdgeGeometry(Object edge);

    EdgeInfo[] getEdgeInfos(Object edge);

    /** The box around all nodes and bends, or null for an empty layout. */
    Rectangle getBounds();
}
