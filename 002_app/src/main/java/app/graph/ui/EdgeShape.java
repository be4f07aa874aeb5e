/*
 * Presents one layout edge to the view: bends are read from the graph's path for the edge on each
 * call and wrapped in cached ControlPoints, and the ends come from two transition keys. Drawing
 * and bend insertion use the parts of the current session of the shape's own configured item, so
 * activating a session on that item changes both.
 */
package app.graph.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.geom.Interval;
import layout.graph.Edge;

/**
 * An edge as drawn: its two ends (offsets from the node centres), its bends (the points of the
 * graph's edge path) and its labels. How it is drawn and how bends are added come from the
 * session of its configured item (ConfigRegistry.activate(shape.getConfiguredItem(), name)).
 */
public class EdgeShape extends layout.stages.EdgeGeometry {
    /**
     * Each shape owns its own configured item, so sessions are switched per edge; sessionChanged
     * repaints all views of the owning graph.
     */
    private final ConfiguredItem item = new ConfiguredItem() {
        protected void sessionChanged() {
            graph.updateViews();
        }
    };
    final Graph graph;
    private final Edge edge;
    private final TransitionKey startHandle;
    private final TransitionKey endHandle;
    private final List<EdgeLabel> labels = new ArrayList<>();
    /**
     * Keyed by object identity, not by Point2D.equals, so two bends at the same coordinates keep
     * separate ControlPoints and a bend keeps its ControlPoint while it is moved.
     */
    private final Map<Point2D.Double, ControlPoint> controls = new IdentityHashMap<>();

    EdgeShape(Graph graph, Edge edge) {
        this.graph = graph;
        this.edge = edge;
        this.startHandle = new TransitionKey(this, true);
        this.endHandle = new TransitionKey(this, false);
    }

    public ConfiguredItem getConfiguredItem() {
        return item;
    }

    public Edge getEdge() {
        return edge;
    }

    /**
     * Read on every call, so counts and indexes follow later changes to the graph's path for this
     * edge.
     */
    private List<Point2D.Double> points() {
        return graph.getPath(edge).getPoints();
    }

    private ControlPoint control(Point2D.Double p) {
        return controls.computeIfAbsent(p, q -> new ControlPoint(this, q));
    }

    /**
     * Every path point is a bend, so this and getPointCount give the same number; the two ends are
     * not counted.
     */
    public int getBendCount() {
        return points().size();
    }

    public int getPointCount() {
        return points().size();
    }

    public layout.geom.Interval getPoint(int i) {
        Point2D.Double p = points().get(i);
        return new layout.geom.Interval(p.x, p.y);
    }

    public ControlPoint getControlPoint(int i) {
        return control(points().get(i));
    }

    public ControlIterator getControlIterator() {
        List<ControlPoint> list = new ArrayList<>();
        for (Point2D.Double p : points()) {
            list.add(control(p));
        }
        return new ControlIterator(list);
    }

    /** The bend at (x, y), or null. */
    public ControlPoint findControlPoint(double x, double y) {
        for (Point2D.Double p : points()) {
            if (Math.abs(p.x - x) < 1e-6 && Math.abs(p.y - y) < 1e-6) {
                return control(p);
            }
        }
        return null;
    }

    /** Adds a bend through the session's bend handler. */
    public ControlPoint addControlPoint(double x, double y, ControlPoint anchor, int where) {
        // Goes through the session's bend handler, which may refuse and return null; the default
        // one calls insertBend.
        return ConfiguredItem.getSession(item).bendHandler.createBend(this, x, y, anchor, where);
    }

    ControlPoint insertBend(double x, double y, ControlPoint anchor, int where) {
        List<Point2D.Double> pts = points();
        Point2D.Double p = new Point2D.Double(x, y);
        // indexOf compares with Point2D.equals, so the first point with the anchor's coordinates
        // is used; with points A, B, C and anchor B, i is 1.
        int i = anchor == null ? -1 : pts.indexOf(anchor.point);
        // A null or unknown anchor appends the bend at the end of the path.
        if (i < 0) {
            pts.add(p);
        } else {
            // With i at 1, where 1 inserts at index 1, before B; any other value inserts at 2,
            // after B.
            pts.add(where == 1 ? i : i + 1, p);
        }
        return control(p);
    }

    public TransitionKey getStartHandle() {
        return startHandle;
    }

    public TransitionKey getEndHandle() {
        return endHandle;
    }

    /** Start and end as offsets from the node centres. */
    public layout.geom.Interval getStartPoint() {
        return startHandle.getOffset();
    }

    public layout.geom.Interval getEndPoint() {
        return endHandle.getOffset();
    }

    /** Start and end in graph coordinates. */
    public Interval sourceLocation() {
        return startHandle.location();
    }

    public Interval targetLocation() {
        return endHandle.location();
    }

    public layout.geom.Interval getBend(int i) {
        return getPoint(i);
    }

    public NodeShape getSourceShape() {
        return graph.getShape(edge.source());
    }

    public NodeShape getTargetShape() {
        return graph.getShape(edge.target());
    }

    public int getLabelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int i) {
        return labels.get(i);
    }

    public void addLabel(EdgeLabel label) {
        labels.add(label);
    }

    /** Writes the box around the edge's ends and bends into r. */
    public void setBounds(Rectangle2D.Double r) {
        Interval s = sourceLocation();
        // Starts as an empty box at the source location and grows over every bend and the target
        // location, so r is overwritten, not added to.
        r.setRect(s.x, s.y, 0, 0);
        for (Point2D.Double p : points()) {
            r.add(p);
        }
        Interval t = targetLocation();
        r.add(t.x, t.y);
    }

    public GeneralPath getPath() {
        return ConfiguredItem.getSession(item).pathCalculator.calculatePath(this);
    }

    void paint(Graphics2D g) {
        boolean selected = graph.isSelected(edge);
        g.setColor(selected ? Color.red : Color.darkGray);
        g.setStroke(new BasicStroke(selected ? 2f : 1f));
        g.draw(getPath());
        Interval t = targetLocation();
        // The arrow head points along the last segment: from the last bend, or from the source
        // when there are no bends, toward the target location.
        Point2D.Double from = points().isEmpty() ? null : points().get(points().size() - 1);
        Interval s = from == null ? sourceLocation() : new Interval(from.x, from.y);
        NodeShape target = getTargetShape();
        double ang = Math.atan2(t.y - s.y, t.x - s.x);
        // The tip is where target.border puts it for a line from s; the two barbs lie 9 units back
        // at 0.4 radians either side of the segment direction.
        double[] tip = target.border(s.x, s.y);
        GeneralPath arrow = new GeneralPath();
        arrow.moveTo(tip[0], tip[1]);
        arrow.lineTo(tip[0] - 9 * Math.cos(ang - 0.4), tip[1] - 9 * Math.sin(ang - 0.4));
        arrow.lineTo(tip[0] - 9 * Math.cos(ang + 0.4), tip[1] - 9 * Math.sin(ang + 0.4));
        arrow.closePath();
        g.fill(arrow);
        // Only selected bends get a 6 by 6 square centred on them.
        for (ControlIterator it = getControlIterator(); it.hasNext(); it.next()) {
            ControlPoint c = it.current();
            if (c.isSelected()) {
                g.fill(new Rectangle2D.Double(c.getX() - 3, c.getY() - 3, 6, 6));
            }
        }
        for (EdgeLabel label : labels) {
            NodeShape.paintLabel(g, label, graph.isLabelSelected(label));
        }
    }
}
