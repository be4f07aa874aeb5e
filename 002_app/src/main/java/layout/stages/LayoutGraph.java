package layout.stages;

import java.util.HashMap;
import java.util.Map;

import layout.geom.Interval;
import layout.geom.Path;
import layout.geom.PathContext;
import layout.graph.EdgePath;

/**
 * The graph with its layout: a box per node, a path of bends per edge, node label boxes and edge
 * labels. This is the graph class to build; graph.base.Graph and its other names are its parts.
 */
public class LayoutGraph extends layout.graph.Graph implements LayoutGeometry {
    private final Map<Object, NodeBounds> bounds = new HashMap<>();
    private final Map<Object, EdgePath> paths = new HashMap<>();
    private final Map<Object, RouteLayout[]> nodeLabels = new HashMap<>();
    private final Map<Object, PathContext> edgeLabels = new HashMap<>();
    private final Map<Object, Path> placedLabels = new HashMap<>();
    private boolean directed = true;

    public LayoutGraph() {
    }

    public NodeBounds getNodeBounds(Object node) {
        return bounds.computeIfAbsent(node, n -> new NodeBounds(0, 0, 30, 30));
    }

    public void setSize(graph.base.Node node, double width, double height) {
        getNodeBounds(node).setSize(width, height);
    }

    public void setLocation(graph.base.Node node, double x, double y) {
        getNodeBounds(node).setLocation(x, y);
    }

    /** Moves node so that its centre is the centre of ref. */
    public void alignCenter(graph.base.Node ref, graph.base.Node node) {
        NodeBounds r = getNodeBounds(ref);
        NodeBounds b = getNodeBounds(node);
        b.setLocation(r.getCenterX() - b.getWidth() / 2, r.getCenterY() - b.getHeight() / 2);
    }

    public EdgePath getPath(graph.base.Edge edge) {
        return paths.computeIfAbsent(edge, e -> new EdgePath());
    }

    public void setPath(graph.base.Edge edge, EdgePath path) {
        paths.put(edge, path);
    }

    /** Where the edge enters its target: the target's top centre. */
    public Interval getEdgePoint(graph.base.Edge edge) {
        NodeBounds t = getNodeBounds(edge.target());
        return new Interval(t.getCenterX(), t.getY());
    }

    public RouteLayout[] getRouteLayouts(Object node) {
        return nodeLabels.getOrDefault(node, new RouteLayout[0]);
    }

    public void setRouteLayouts(graph.base.Node node, RouteLayout[] labels) {
        nodeLabels.put(node, labels);
    }

    /** Gives the edge a label of the given size, to be placed by the edge label stage. */
    public void setEdgeLabel(graph.base.Edge edge, double width, double height) {
        edgeLabels.put(edge, new PathContext(width, height));
    }

    public PathContext getEdgeLabel(graph.base.Edge edge) {
        return edgeLabels.get(edge);
    }

    public Path getPlacedLabel(graph.base.Edge edge) {
        return placedLabels.get(edge);
    }

    public void setPlacedLabel(graph.base.Edge edge, Path label) {
        placedLabels.put(edge, label);
    }

    public EdgeGeometry getEdgeGeometry(Object edge) {
        return new EdgeGeometry(paths.computeIfAbsent(edge, e -> new EdgePath()));
    }

    /** The placed label of the edge, if any, as a label info for the edge label placer. */
    public EdgeInfo[] getEdgeInfos(Object edge) {
        Path label = placedLabels.get(edge);
        if (label == null) {
            return null;
        }
        layout.geom.Box b = label.getBounds();
        return new EdgeInfo[]{new EdgeInfo(this, (graph.base.Edge) edge, new Interval(b.getX(), b.getY()), new Interval(b.getWidth(), b.getHeight()))};
    }

    public java.awt.Rectangle getBounds() {
        java.awt.geom.Rectangle2D r = null;
        for (layout.graph.Node n : nodeArray()) {
            NodeBounds b = getNodeBounds(n);
            java.awt.geom.Rectangle2D nb = new java.awt.geom.Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
            r = r == null ? nb : r.createUnion(nb);
        }
        for (EdgePath p : paths.values()) {
            for (java.awt.geom.Point2D.Double q : p.getPoints()) {
                if (r != null) {
                    r.add(q);
                }
            }
        }
        return r == null ? null : r.getBounds();
    }

    public boolean isDirected() {
        return directed;
    }

    public void setDirected(boolean directed) {
        this.directed = directed;
    }
}
