package app.layout;

import app.geom.Interval;
import graph.base.Edge;
import layout.graph.EdgePath;

/**
 * The route of a tree edge from a node down to a child subtree. With a contour it runs along the
 * contour's level (a channel): down from the parent, across, and down into the child. Routing
 * mode 1 without a contour uses the level halfway between them; mode 0 runs straight. The bends
 * are taken when the tree driver writes the layout, from the final positions.
 */
public class EdgeRoute {
    final Edge edge;
    final ChannelLayout parent;
    final ChannelLayout child;
    double level = Double.NaN;
    int routingMode;
    int portPairing;
    int index;
    int bend = -1;
    int start = -1;
    int end = -1;

    EdgeRoute(Edge edge, ChannelLayout parent, ChannelLayout child) {
        this.edge = edge;
        this.parent = parent;
        this.child = child;
    }

    public void setContour(Contour contour) {
        level = contour.getOffset();
    }

    public void setRoutingMode(int mode) { routingMode = mode; }
    public void setPortPairing(int pairing) { portPairing = pairing; }
    public void setIndex(int index) { this.index = index; }
    public void setBend(int bend) { this.bend = bend; }
    public void setStart(int start) { this.start = start; }
    public void setEnd(int end) { this.end = end; }

    /** Where the route leaves the parent: the level 0 and the parent's centre x as offset. */
    public Contour getAnchor() {
        return new Contour(new Interval(0, parent.getAnchor()));
    }

    /** Hands the route to its parent shape, which then carries the child shape along. */
    public void apply() {
        if (!parent.routes.contains(this)) {
            parent.routes.add(this);
        }
        parent.update();
    }

    public void compute() { apply(); }
    public void update() { apply(); }
    public void finish() { apply(); }

    /** The bends, from the parent's and the child's final boxes. */
    EdgePath toPath() {
        EdgePath path = new EdgePath();
        double sx = parent.getAnchor();
        double sy = parent.y + parent.h;
        double tx = child.getAnchor();
        double ty = child.y;
        double at = !Double.isNaN(level) ? level : routingMode == 1 ? (sy + ty) / 2 : Double.NaN;
        if (!Double.isNaN(at) && sx != tx) {
            path.add(sx, at);
            path.add(tx, at);
        }
        return path;
    }
}
