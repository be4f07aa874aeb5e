/*
 * Places a node relative to the sources of its in-edges. The sources are packed side by side,
 * separated by the configured spacing, and the node's data is shifted so its center lies over the
 * median source. The node data of the sources is moved and merged in place. The result is one
 * merged NodeData for the node and its predecessors.
 */
package app.layout.ortho;

import java.awt.geom.Rectangle2D;

import app.geom.Bounds;
import app.graph.Edge;
import app.graph.Node;
import app.layout.placement.AbstractNodePlacer;
import app.layout.placement.NodeData;

public class ChainPlacer extends AbstractNodePlacer {

    private final double spacing;

    public ChainPlacer(double spacing) {
        this.spacing = spacing;
    }

    protected byte getPlacementLevel(Node v) {
        return -2;
    }

    // Packs the sources of v's in-edges from left to right and centers v
    // over the median one(s).
    protected NodeData placeChain(Node v, byte direction) {
        NodeData ld0, ld1;

        // A node without in-edges gets plain data with no shifting or merging.
        if (v.inDegree() == 0)
            return createNodeData(v);

        ld0 = createNodeData(v);
        Rectangle2D bounds0 = ld0.getBounds();
        double centerIn = 0.0;
        ld1 = null;
        double leftBound = Double.MAX_VALUE;
        double rightBound = -Double.MAX_VALUE;
        Bounds bc = null;

        centerIn = 0;
        int j = 0;
        for (Edge e = v.firstInEdge(); e != null; e = e.nextInEdge(), j++) {
            Node u = e.source();
            NodeData ld = getNodeData(u);
            // Each source's connector runs from its own position vertically to y 0.
            ld.setConnector(ld.getX(), ld.getY(), ld.getX(), 0.0D);

            if (bc == null) {
                bc = ld.getBorderLine(1);
            } else {
                ld.translate(-bc.distanceTo(ld.getBorderLine(3)) + spacing, 0.0D);
                bc.merge(ld.getBorderLine(1));
            }
            leftBound = Math.min(leftBound, ld.getX());
            rightBound = Math.max(rightBound, ld.getX());

            // ld1 accumulates every packed source, so the final merge brings all of them along.
            if (ld1 == null)
                ld1 = ld;
            else
                ld1.merge(ld);

            boolean evenDegIn = (v.inDegree() % 2 == 0);
            // This is the index of the single median for odd degree, or of the lower of the two
            // medians for even degree. For degree 3 it gives 1. For degree 4 it gives 1, and at j
            // 2 the two x values are averaged.
            int centerEntryIdx = ((v.inDegree() % 2 == 1) ? (v.inDegree() - 1) / 2 : v.inDegree() / 2 - 1);

            if (((evenDegIn) &&
                    (j == centerEntryIdx)))
                centerIn = ld.getX();

            if (((evenDegIn) &&
                    (j == centerEntryIdx + 1)))
                centerIn = (centerIn + ld.getX()) * 0.5D;

            if (((!evenDegIn) &&
                    (j == centerEntryIdx)))
                centerIn = ld.getX();
        }
        // The shift moves the node's bounds center onto centerIn before the sources are merged in.
        ld0.translate(centerIn - bounds0.getCenterX(), 0.0D);
        ld0.merge(ld1);
        return ld0;
    }
}
