package app.layout.placement;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;

import app.geom.Bounds;
import app.graph.Node;

/**
 * The boxes of a node and of the nodes placed with it (a chain above it), moved together. getX
 * and getY are its own node's centre; the border lines are the group's outer sides.
 */
public class NodeData {
    private final Node node;
    final Map<Node, Rectangle2D.Double> boxes = new LinkedHashMap<>();
    final Map<Node, Line2D.Double> connectors = new LinkedHashMap<>();

    NodeData(Node node, double width, double height) {
        this.node = node;
        boxes.put(node, new Rectangle2D.Double(-width / 2, -height / 2, width, height));
    }

    public Node getNode() {
        return node;
    }

    public Rectangle2D getBounds() {
        return boxes.get(node);
    }

    public double getX() {
        return boxes.get(node).getCenterX();
    }

    public double getY() {
        return boxes.get(node).getCenterY();
    }

    /** Where the edge leaving the own node runs, from (x1, y1) to (x2, y2). */
    public void setConnector(double x1, double y1, double x2, double y2) {
        connectors.put(node, new Line2D.Double(x1, y1, x2, y2));
    }

    /** The group's outer side: 1 the right, 3 the left (as vertical lines at that x). */
    public Bounds getBorderLine(int side) {
        double left = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;
        double top = Double.MAX_VALUE;
        double bottom = -Double.MAX_VALUE;
        for (Rectangle2D.Double r : boxes.values()) {
            left = Math.min(left, r.x);
            right = Math.max(right, r.x + r.width);
            top = Math.min(top, r.y);
            bottom = Math.max(bottom, r.y + r.height);
        }
        return new Bounds(top, bottom, side == 3 ? left : right);
    }

    public void translate(double dx, double dy) {
        for (Rectangle2D.Double r : boxes.values()) {
            r.x += dx;
            r.y += dy;
        }
        for (Line2D.Double l : connectors.values()) {
            l.x1 += dx;
            l.x2 += dx;
            l.y1 += dy;
            l.y2 += dy;
        }
    }

    /** Takes the other group's boxes into this one. */
    public void merge(NodeData other) {
        if (other != null) {
            boxes.putAll(other.boxes);
            connectors.putAll(other.connectors);
        }
    }
}
