/*
 * Finds what lies at one point in graph coordinates, all in a single pass in the constructor.
 * Nodes are scanned from the end of the node array backwards and the first node containing the
 * point is kept. Bends, edges, edge labels and edge ends each keep the first match in edge cursor
 * order, within a tolerance of three units. Edge ends are tested only when no node was hit, so a
 * node hides the ends under it. The getters return the results, or null where nothing was found.
 */
package app.graph.ui;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Interval;
import layout.graph.Edge;
import layout.graph.EdgeCursor;
import layout.graph.Node;

/** What lies at a point of a graph: the topmost node, bend, edge, port and labels there. */
public class HitInfo {
    /**
     * Distance in graph units within which a bend, edge segment or edge end counts as hit: a point
     * 3 away from a bend hits it, while one 3.1 away does not.
     */
    static final double TOLERANCE = 3;

    private Node hitNode;
    private ControlPoint hitBend;
    private Edge hitEdge;
    private TransitionKey hitPort;
    private EdgeLabel hitEdgeLabel;
    private Connector hitNodeLabel;

    public HitInfo(Graph graph, double x, double y) {
        Node[] nodes = graph.nodeArray();
        // Stops after the first node that contains the point. The connectors of that node are
        // still tested, but those of nodes earlier in the array are not.
        for (int i = nodes.length - 1; i >= 0 && hitNode == null; i--) {
            NodeShape shape = graph.getShape(nodes[i]);
            if (shape.contains(x, y)) {
                hitNode = nodes[i];
            }
            for (int c = 0; c < shape.getPortCount() && hitNodeLabel == null; c++) {
                if (inside(shape.getConnector(c), x, y)) {
                    hitNodeLabel = shape.getConnector(c);
                }
            }
        }
        // Every edge is visited even after some hits, because bends, edges, labels and ends each
        // look for their own first match.
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeShape shape = graph.getEdgeShape(ec.current());
            // The polyline is the source end, then the bends in order, then the target end, so an
            // edge without bends gives a single segment.
            List<Point2D> pts = new ArrayList<>();
            Interval s = shape.sourceLocation();
            pts.add(new Point2D.Double(s.x, s.y));
            for (ControlIterator it = shape.getControlIterator(); it.hasNext(); it.next()) {
                ControlPoint c = it.current();
                if (hitBend == null && Point2D.distance(c.getX(), c.getY(), x, y) <= TOLERANCE) {
                    hitBend = c;
                }
                pts.add(new Point2D.Double(c.getX(), c.getY()));
            }
            Interval t = shape.targetLocation();
            pts.add(new Point2D.Double(t.x, t.y));
            // Tests consecutive points as segments. An edge hit once is not replaced by a later
            // edge in the cursor order.
            for (int i = 0; i + 1 < pts.size() && hitEdge == null; i++) {
                if (Line2D.ptSegDist(pts.get(i).getX(), pts.get(i).getY(), pts.get(i + 1).getX(), pts.get(i + 1).getY(), x, y) <= TOLERANCE) {
                    hitEdge = ec.current();
                }
            }
            for (int i = 0; i < shape.getLabelCount() && hitEdgeLabel == null; i++) {
                if (inside(shape.getLabel(i), x, y)) {
                    hitEdgeLabel = shape.getLabel(i);
                }
            }
            // When both ends of one edge are within tolerance, the source end wins. A port found
            // on an earlier edge is not replaced.
            if (hitPort == null && hitNode == null) {
                if (Point2D.distance(s.x, s.y, x, y) <= TOLERANCE) {
                    hitPort = shape.getStartHandle();
                } else if (Point2D.distance(t.x, t.y, x, y) <= TOLERANCE) {
                    hitPort = shape.getEndHandle();
                }
            }
        }
    }

    /**
     * Tests against the bounding box of the label's path, borders included. A label without a path
     * is never hit.
     */
    private static boolean inside(GraphLabel label, double x, double y) {
        if (label.getPath() == null) {
            return false;
        }
        layout.geom.Box b = label.getPath().getBounds();
        return x >= b.getX() && y >= b.getY() && x <= b.getX() + b.getWidth() && y <= b.getY() + b.getHeight();
    }

    public Node getHitNode() { return hitNode; }
    public ControlPoint getHitBend() { return hitBend; }
    public Edge getHitEdge() { return hitEdge; }
    public TransitionKey getHitPort() { return hitPort; }
    public EdgeLabel getHitEdgeLabel() { return hitEdgeLabel; }
    public Connector getHitNodeLabel() { return hitNodeLabel; }
}
