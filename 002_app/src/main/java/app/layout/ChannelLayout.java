package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import graph.base.Node;
import layout.geom.Bounds;

/**
 * The shape of a subtree while a tree router builds it: the node's box, the shapes of the child
 * subtrees, extra reserved room and the routes of the edges to the children. Moving the shape
 * moves all of it. x grows to the right, y downwards; the border lines are 0 top, 1 right,
 * 2 bottom, 3 left.
 */
public class ChannelLayout {
    final Node node;
    double x;
    double y;
    final double w;
    final double h;
    final List<ChannelLayout> children;
    final List<EdgeRoute> routes;
    private Rectangle2D.Double extra;
    double gap;
    double minimumSpacing;
    /** The side the node's edge from its parent enters: 0 top, 1 bottom, 2 left, 3 right. */
    int inSide;
    /** Flags set on the node's ports (leading, trailing, centred, reversed, extra sides). */
    final List<String> portFlags = new ArrayList<>();
    /** The tree driver, through which the finished shapes of the node's children are found. */
    EdgeFilter context;

    ChannelLayout(Node node, double width, double height) {
        this.node = node;
        this.w = width;
        this.h = height;
        this.x = -width / 2;
        this.y = 0;
        this.children = new ArrayList<>();
        this.routes = new ArrayList<>();
    }

    /** A view of the finished layout the tree driver keeps for a node. */
    public ChannelLayout(EdgeFilter context, NodeInfo info) {
        ChannelLayout of = info.layout;
        this.node = of.node;
        this.x = of.x;
        this.y = of.y;
        this.w = of.w;
        this.h = of.h;
        this.children = of.children;
        this.routes = of.routes;
        this.extra = of.extra;
        this.context = context;
    }

    void moveBy(double dx, double dy) {
        for (ChannelLayout s : shapes()) {
            s.x += dx;
            s.y += dy;
            if (s.extra != null) {
                s.extra.x += dx;
                s.extra.y += dy;
            }
            for (EdgeRoute r : s.routes) {
                r.level += dy;
            }
        }
    }

    /** This shape and the shapes under it, each once: a shape may hang under two (a route's and an added child). */
    private Set<ChannelLayout> shapes() {
        Set<ChannelLayout> all = new LinkedHashSet<>();
        addShapes(all);
        return all;
    }

    private void addShapes(Set<ChannelLayout> all) {
        if (all.add(this)) {
            for (ChannelLayout c : children) {
                c.addShapes(all);
            }
        }
    }

    private double[] box() {
        double[] b = {x, y, x + w, y + h};
        if (extra != null) {
            b[0] = Math.min(b[0], extra.x);
            b[1] = Math.min(b[1], extra.y);
            b[2] = Math.max(b[2], extra.x + extra.width);
            b[3] = Math.max(b[3], extra.y + extra.height);
        }
        for (ChannelLayout c : children) {
            double[] cb = c.box();
            b[0] = Math.min(b[0], cb[0]);
            b[1] = Math.min(b[1], cb[1]);
            b[2] = Math.max(b[2], cb[2]);
            b[3] = Math.max(b[3], cb[3]);
        }
        return b;
    }

    public double x() { return box()[0]; }
    public double getMin() { return box()[0]; }
    public double getMaxX() { return box()[2]; }
    public double getMax() { return box()[2]; }
    public double getDepth() { return h; }
    public double getSize() { return h; }
    public double getHeight() { return box()[3] - box()[1]; }
    /** The x of the node's centre, where its edges attach. */
    public double getAnchor() { return x + w / 2; }
    public double getPosition() { return x + w / 2; }
    public double getCoordinate() { return x + w / 2; }
    public app.geom.Box getRootBox() { return new app.geom.Box(x, y, w, h); }

    /** The y of the node's top. */
    public double getOrigin() { return y; }

    public Extent getExtent() {
        double[] b = box();
        return new Extent(b[0], b[2] - b[0]);
    }

    public Bounds getBounds(int side) {
        double[] b = box();
        switch (side) {
            case 0: return new Bounds(b[0], b[2], b[1]);
            case 1: return new Bounds(b[1], b[3], b[2]);
            case 2: return new Bounds(b[0], b[2], b[3]);
            default: return new Bounds(b[1], b[3], b[0]);
        }
    }

    public Bounds getSegment(int side) {
        return getBounds(side);
    }

    /** Moves the shape down by d (up when negative). */
    public void shift(double d) { moveBy(0, d); }
    public void translate(double d) { moveBy(0, d); }

    /** Moves the shape sideways so that the node's left side is at s. */
    public void setShift(double s) { moveBy(s - x, 0); }

    /** Moves the shape so that the node's top is at the level -v (levels counted upwards). */
    public void position(double v) { moveBy(0, -v - y); }

    /** The level of a border line counted upwards (side 0), or its plain value. */
    public double boundaryAt(int side, app.geom.Bounds line) {
        return side == 0 ? -line.getValue() : line.getValue();
    }

    /** Puts the node's top at gap below the line. */
    public void attach(app.geom.Bounds line, double gap) { moveBy(0, line.getValue() + gap - y); }

    /** Puts the shape gap to the right of the line and moves the line to the shape's right side. */
    public void placeAfter(app.geom.Bounds line, double gap) {
        moveBy(line.getValue() + gap - x(), 0);
        line.set(line.getRangeMin(), line.getRangeMax(), getMaxX());
    }

    /** Pushes the shape right until it keeps gap from the line. */
    public void extend(app.geom.Bounds line, double gap) {
        double left = x();
        if (left < line.getValue() + gap) {
            moveBy(line.getValue() + gap - left, 0);
        }
    }

    /** Sets the line to the shape's right side. */
    public void setBorder(app.geom.Bounds line) { line.set(line.getRangeMin(), line.getRangeMax(), getMaxX()); }

    /** Sets the line to the shape's bottom. */
    public void applyBounds(app.geom.Bounds line) { line.set(line.getRangeMin(), line.getRangeMax(), box()[3]); }

    /** Widens the line's range over the shape's height. */
    public void accumulate(app.geom.Bounds line) { line.include(0, box()[1], box()[3]); }

    /** Widens the corridor's range over the shape's width. */
    public void clip(app.geom.Bounds corridor) { corridor.include(0, x(), getMaxX()); }

    /** Puts the node's bottom offset above the line, and the line at the node's left side. */
    public void initialize(app.geom.Bounds line, double offset) {
        moveBy(0, line.getValue() - offset - (y + h));
        line.set(line.getRangeMin(), line.getRangeMax(), x);
    }

    /** Pushes the shape down until its top is not above the line. */
    public void alignTo(app.geom.Bounds line) {
        if (y < line.getValue()) {
            moveBy(0, line.getValue() - y);
        }
    }

    /** Puts the shape's right side gap to the left of the line. */
    public void alignTo(app.geom.Bounds line, double gap) { moveBy(line.getValue() - gap - getMaxX(), 0); }

    /** Puts the shape's left side gap to the right of the line. */
    public void alignBottom(app.geom.Bounds line, double gap) { moveBy(line.getValue() + gap - x(), 0); }

    /** Reserves the line's range at the node's height. */
    public void setRootBounds(app.geom.Bounds b) {
        extra = new Rectangle2D.Double(b.getRangeMin(), y, b.getRangeMax() - b.getRangeMin(), h);
    }

    public void setBounds(app.geom.Bounds b) { setRootBounds(b); }

    public void setBounds(double bx, double by, double bw, double bh) {
        extra = new Rectangle2D.Double(bx, by, Math.max(bw, 0), Math.max(bh, 0));
    }

    public void setGap(double gap) { this.gap = gap; }
    public void setMinimumSpacing(double d) { minimumSpacing = d; }

    public void add(ChannelLayout child) { addChild(child); }

    public void addChild(ChannelLayout child) {
        if (child != this && !children.contains(child)) {
            children.add(child);
        }
    }

    /** Turns the shape for the layout direction: 0 as is, 1 mirrored left-right, 2 upside down, 3 both. */
    public void orient(byte direction) {
        if (direction == 0) {
            return;
        }
        mirror((direction & 1) != 0, (direction & 2) != 0);
    }

    private void mirror(boolean mx, boolean my) {
        for (ChannelLayout s : shapes()) {
            if (mx) {
                s.x = -s.x - s.w;
            }
            if (my) {
                s.y = -s.y - s.h;
                for (EdgeRoute r : s.routes) {
                    r.level = -r.level;
                }
            }
            if (s.extra != null) {
                s.extra = new Rectangle2D.Double(mx ? -s.extra.x - s.extra.width : s.extra.x,
                        my ? -s.extra.y - s.extra.height : s.extra.y, s.extra.width, s.extra.height);
            }
        }
    }

    /** Checks the shape is whole: every route leads to one of its children. */
    public void update() {
        for (EdgeRoute r : routes) {
            if (!children.contains(r.child) && r.child != this) {
                children.add(r.child);
            }
        }
    }

    public void refresh() { update(); }
    public void prepare() { update(); }
    public void commit() { update(); }
    public void finish() { update(); }

    /** The child shapes: those added, and the finished shapes of the node's children. */
    List<ChannelLayout> childShapes() {
        List<ChannelLayout> result = new ArrayList<>(children);
        if (context != null) {
            for (graph.base.EdgeCursor ec = node.outEdges(); ec.ok(); ec.next()) {
                ChannelLayout c = context.layoutOf(ec.current().target());
                if (c != null && !result.contains(c)) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    /** Calls back for every node box and route of the shape. */
    void visit(java.util.function.BiConsumer<ChannelLayout, EdgeRoute> sink) {
        for (ChannelLayout s : shapes()) {
            sink.accept(s, null);
            for (EdgeRoute r : s.routes) {
                sink.accept(s, r);
            }
        }
    }
}
