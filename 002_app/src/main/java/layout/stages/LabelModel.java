/*
 * EdgeInfo.getValue uses computeLabelPlacement to turn a placed label box into parameters;
 * createLabel turns parameters back into a box for the given edge geometry and end node boxes.
 */
package layout.stages;

import layout.geom.Path;
import layout.geom.PathContext;
import layout.graph.ObjectList;

/** Where a model may put an edge's label. */
public interface LabelModel {
    Object createDefaultParams();

    Object computeLabelPlacement(Path label, EdgeGeometry eg, NodeBounds sourceShape, NodeBounds targetShape);

    Path createLabel(PathContext ctx, EdgeGeometry eg, NodeBounds sourceShape, NodeBounds targetShape, Object params);

    ObjectList createEdgeLayouts(EdgeInfo edgeInfo, EdgeGeometry layout, NodeBounds sourceShape, NodeBounds targetShape);
}
