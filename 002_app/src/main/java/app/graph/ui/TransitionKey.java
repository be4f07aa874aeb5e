package app.graph.ui;

import app.geom.Interval;

/**
 * One end (port) of an edge shape: where the edge meets its node, as an offset from the node's
 * centre. It carries the transition that moves it during an animation.
 */
public class TransitionKey {
    final EdgeShape edge;
    final boolean start;
    private double dx;
    private double dy;
    private Object transitioner;

    TransitionKey(EdgeShape edge, boolean start) {
        this.edge = edge;
        this.start = start;
        this.transitioner = new TransitionEntry(new Interval(0, 0), new Interval(0, 0), Easing.LINEAR);
    }

    public static TransitionKey forStart(EdgeShape edge) {
        return edge.getStartHandle();
    }

    public static TransitionKey endKey(EdgeShape edge) {
        return edge.getEndHandle();
    }

    public layout.geom.Interval getOffset() {
        return new layout.geom.Interval(dx, dy);
    }

    public void moveTo(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public Object getTransitioner() {
        return transitioner;
    }

    public void setTransitioner(Object transitioner) {
        this.transitioner = transitioner;
    }

    /** Where the current transition starts (the offset when resting). */
    public Object getStartValue() {
        return transitioner instanceof TransitionEntry ? ((TransitionEntry) transitioner).from : getOffset();
    }

    /** Where the current transition ends (the offset when resting). */
    public Object getEndValue() {
        return transitioner instanceof TransitionEntry ? ((TransitionEntry) transitioner).to : getOffset();
    }

    public void setSelected(boolean selected) {
        edge.graph.setSelected(this, selected);
    }

    public boolean isSelected() {
        return edge.graph.isSelected(this);
    }

    /** The point in graph coordinates. */
    Interval location() {
        NodeShape node = start ? edge.getSourceShape() : edge.getTargetShape();
        return new Interval(node.getOffsetX() + dx, node.getOffsetY() + dy);
    }
}
